/*
 * A bubble drawn from its bitmap, with no shadow, that cannot be grabbed. Its group id is its
 * color, and its score stays at Constants.scoreBubble because multiplyScore does nothing.
 */
package com.dorvilix.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dorvilix.bblgrab.Constants;

public class BubbleClear extends BubbleItem
{
	int color;
	Bitmap bmp;
	Paint paint;

	public BubbleClear(float radius, int color, Bitmap bmp)
	{
		super(0.0f, 0.0f, radius);
		this.color = color;
		this.bmp = bmp;
		this.score = Constants.scoreBubble;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	public void draw(Canvas canvas)
	{
		canvas.drawBitmap(bmp, getPosX() - radius, getPosY() - radius, paint);
	}

	@Override
	public void drawShade(Canvas canvas)
	{
	}

	@Override
	public int getGroupId()
	{
		return color;
	}

	public int getColor()
	{
		return color;
	}

	public void setColor(int color)
	{
		this.color = color;
	}

	@Override
	public boolean canGrab()
	{
		return false;
	}

	@Override
	public void multiplyScore(int multiplier)
	{
	}
}
