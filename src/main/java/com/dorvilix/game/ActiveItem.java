/*
 * Moves one bubble through a small state machine. The constructor sends a copy toward the gun
 * (GRAB), it parks there (WAIT), shoot launches it at a target (SHOOT), and it ends (END) on
 * hitting a bubble or reaching the level just below the girder. updatePhysics runs each frame with
 * the current time. It steps from the last position by velocity times elapsed time, bounces off
 * the side walls and writes the result into the item's coordinates.
 */
package com.dorvilix.game;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.dorvilix.bblgrab.Playground;
import com.dorvilix.collide.LineClipRegion;
import com.dorvilix.engine.LineF;
import com.dorvilix.engine.VectorF;

public class ActiveItem
{
	public static final int INACTIVE = 0;
	public static final int GRAB = 1;
	public static final int WAIT = 2;
	public static final int SHOOT = 3;
	public static final int END = 4;

	BubbleItem origItem;
	BubbleItem activeItem;
	// Destination of the current move
	VectorF dest;
	// Direction vector of the current move
	VectorF dir;
	// Reference to playground
	Playground playground;
	// pixels per second
	float speed;
	// time of the last update
	private float timeLast;
	// Current action
	int action;
	// Current position;
	VectorF lastPos;

	public ActiveItem(Playground playground, BubbleItem origItem, float speed, float timeBegin)
			throws CloneNotSupportedException
	{
		action = INACTIVE;
		// activeItem is the copy that gets moved and drawn; origItem is not changed here.
		this.origItem = (BubbleItem) origItem.clone();
		this.activeItem = (BubbleItem) origItem.clone();
		this.speed = speed;
		this.timeLast = timeBegin;
		this.playground = playground;
		dest = new VectorF(playground.getPosGun());
		dir = new VectorF();
		lastPos = new VectorF(origItem.getPosX(), origItem.getPosY());
		setDir(lastPos, dest);
		action = GRAB;
	}

	public boolean finished()
	{
		return INACTIVE == action || END == action;
	}

	public int getAction()
	{
		return action;
	}

	public BubbleItem getBubbleItem()
	{
		return activeItem;
	}

	public void shoot(PointF dest, float timeBegin)
	{
		this.dest.set(dest);
		this.timeLast = timeBegin;
		action = SHOOT;
		lastPos.set(playground.getPosGun());
		setDir(lastPos, this.dest);
	}

	private void adjustReflection(VectorF pos)
	{
		float margin = playground.getRectGame().left + activeItem.getRadius();
		if (pos.getX() < margin)
		{
			// Reflects the overshoot back inside: margin 10 and x 4 give 16; dir.mirrorX is
			// applied along with it.
			pos.setX(2.0f * margin - pos.getX());
			dir.mirrorX();
		}
		margin = playground.getRectGame().right - activeItem.getRadius();
		if (pos.getX() > margin)
		{
			pos.setX(2.0f * margin - pos.getX());
			dir.mirrorX();
		}
	}

	/**
	 * dir becomes a velocity in pixels per second: the unit direction from a to b times speed.
	 */
	private void setDir(VectorF a, VectorF b)
	{
		dir.set(b);
		dir.sub(a);
		dir.norm();
		dir.scale(speed);
	}

	public VectorF updatePhysics(float time)
	{
		float dt = time - timeLast;
		VectorF pos = new VectorF();

		if (GRAB == action || SHOOT == action)
		{
			pos.set(dir);
			pos.scale(dt);
			pos.add(lastPos);
			adjustReflection(pos);

			if (GRAB == action)
			{
				// GRAB expects travel with y growing toward the gun; once past its y, the item
				// snaps to it and waits.
				if (pos.getY() > dest.getY())
				{
					pos.set(dest);
					action = WAIT;
				}
			}
			else
			{
				// Do collision detection
				VectorF center = new VectorF();
				LineClipRegion clipRegion = new LineClipRegion(new LineF(lastPos, pos),
						playground.getGirder().getBottom() + 0.5f * activeItem.getRadius());
				// Bubble hits are tested first, so they win over the girder level in the same
				// step.
				if (playground.isCollision(lastPos, pos, center, time))
				{
					pos.set(center);
					action = END;
				}
				else if (clipRegion.isCollision())
				{
					pos = clipRegion.getX();
					action = END;
				}
			}
		}
		else if (WAIT == action)
		{
			pos.set(playground.getPosGun());
		}

		// timeLast advances on every call, so dt is only the time since the previous frame.
		lastPos = pos;
		this.timeLast = time;
		activeItem.setCoords(pos);
		return pos;
	}

	public void draw(Canvas canvas)
	{
		if (activeItem != null)
		{
			activeItem.drawShade(canvas);
			activeItem.draw(canvas);
		}
	}
}
