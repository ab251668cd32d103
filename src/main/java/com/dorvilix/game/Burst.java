/*
 * An expanding, fading circle at a fixed spot. Over Constants.burstTime its radius grows linearly
 * from 0 to radiusBegin while its alpha falls from 255 to 0.
 */
package com.dorvilix.game;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dorvilix.bblgrab.Constants;
import com.dorvilix.engine.VectorF;

public class Burst
{
	// Origin of burst
	VectorF posBegin;
	// Origin of radius
	float radiusBegin;
	// Origin of color
	int colorBegin;
	// When began
	float timeBegin;
	// Current position
	VectorF pos;
	// Current radius
	float radius;
	// Current color
	int color;

	Paint paint;

	public Burst(VectorF pos, float radius, int color, float time)
	{
		posBegin = pos;
		radiusBegin = radius;
		colorBegin = color;
		timeBegin = time;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public boolean updatePhysics(float time)
	{
		float dt = time - timeBegin;
		// Returns false once finished. draw uses the pos, radius and color set here, so it needs
		// an earlier true result.
		if (dt > Constants.burstTime)
			return false;
		else
		{
			pos = posBegin;
			radius = (radiusBegin * dt) / Constants.burstTime;
			// At half of burstTime the radius is half and alpha is (int)127.5 = 127, placed in the
			// top byte over the original RGB.
			int opacity = ((int) (255 - (255.0f * dt / Constants.burstTime))) << 24;
			color = colorBegin & 0x00ffffff;
			color |= opacity;
			return true;
		}
	}

	public void draw(Canvas canvas)
	{
		paint.setColor(color);
		canvas.drawCircle(pos.getX(), pos.getY(), radius, paint);
	}
}
