/*
 * A bubble that cannot be grabbed, worth Constants.scoreBubbleExit, whose score ignores
 * multipliers. It draws a white disc slightly inside its radius under its bitmap, plus the same
 * shifted translucent shadow as Bubble. Its group id is its color.
 */
package com.dorvilix.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dorvilix.bblgrab.Constants;

public class BubbleFinal extends BubbleItem
{
	int color;
	Bitmap bmp;
	Paint paint;
	Paint paintShade;
	Paint paintBackground;

	public BubbleFinal(float radius, int color, Bitmap bmp)
	{
		super(0.0f, 0.0f, radius);
		this.color = color;
		this.bmp = bmp;
		this.score = Constants.scoreBubbleExit;

		paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintBackground.setColor(0xffffffff);

		paintShade = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintShade.setColor(0x50000000);
	}

	@Override
	public void draw(Canvas canvas)
	{
		// The disc, 95% of the radius, is drawn first so the bitmap lies on top of it.
		canvas.drawCircle(getPosX(), getPosY(), 0.95f * radius, paintBackground);
		canvas.drawBitmap(bmp, getPosX() - radius, getPosY() - radius, paint);
	}

	@Override
	public void drawShade(Canvas canvas)
	{
		canvas.drawCircle(getPosX() + radius / 2.0f, getPosY() + radius / 2.0f, radius, paintShade);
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
