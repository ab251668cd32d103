/*
 * A grabbable colored bubble drawn as a bitmap centered on its position. Under it goes a
 * translucent dark circle, shifted down and right by half the radius, as its shadow. Its group id
 * is its color, and multiplyScore scales the score, which starts at Constants.scoreBubble.
 */
package com.dorvilix.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dorvilix.bblgrab.Constants;

public class Bubble extends BubbleItem
{
	int color;
	Bitmap bmp;
	Paint paint;
	Paint paintShade;

	public Bubble(float radius, int color, Bitmap bmp)
	{
		super(0.0f, 0.0f, radius);
		this.color = color;
		this.bmp = bmp;
		this.score = Constants.scoreBubble;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		paintShade = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintShade.setColor(0x50000000);
	}

	@Override
	public void draw(Canvas canvas)
	{
		// Offsetting the top-left corner by the radius centers a bitmap that is 2r wide on the
		// position.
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
		return true;
	}

	@Override
	public void multiplyScore(int multiplier)
	{
		score *= multiplier;
	}
}
