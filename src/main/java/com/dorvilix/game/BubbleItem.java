/*
 * Base for grid items: each takes an id from a static counter when constructed and carries a
 * radius, a score and a processed flag.
 */
package com.dorvilix.game;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.dorvilix.engine.Utils;

public abstract class BubbleItem extends PointItem
{
	static int uniqueId = 1;
	static int uniqueGroupId = 1;
	/**
	 * Stands for no item; BubbleArray compares against it to test whether a floating item is set.
	 */
	static BubbleItem nullItem = null;

	static int getNextId()
	{
		return uniqueId++;
	}

	/**
	 * Ids restart at 1, so they stay unique only between resets; the group counter is never reset.
	 */
	public static void resetId()
	{
		uniqueId = 1;
	}

	static int getNextGroupId()
	{
		return uniqueGroupId++;
	}

	int id;
	float radius;
	int score;
	int groupId;
	boolean processedFlag;

	public int getId()
	{
		return id;
	}

	public int getScore()
	{
		return score;
	}

	public abstract int getGroupId();

	/**
	 * Takes the group counter's current value without advancing it.
	 */
	public void assignCurrentGroupId()
	{
		groupId = uniqueGroupId;
	}

	public abstract void drawShade(Canvas canvas);

	public abstract boolean canGrab();

	public abstract void multiplyScore(int multiplier);

	public BubbleItem()
	{
		id = getNextId();
	}

	protected BubbleItem(float x, float y, float radius)
	{
		super(x, y);
		this.radius = radius;
		id = getNextId();
	}

	public float getRadius()
	{
		return radius;
	}

	public void resetProcessedFlag()
	{
		processedFlag = false;
	}

	public void setProcessedFlag()
	{
		processedFlag = true;
	}

	public boolean isProcessed()
	{
		return processedFlag;
	}

	/**
	 * A touch counts only strictly inside the circle: squared distance below the radius squared.
	 */
	public boolean isTouched(MotionEvent event)
	{
		return Utils.getSqrDist(event.getX(), event.getY(), getPosX(), getPosY()) < radius * radius;
	}
}
