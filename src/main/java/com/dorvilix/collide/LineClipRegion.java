/*
 * Finds where the line through a segment crosses the horizontal y = posY. It reports a hit
 * whenever the segment's end is not below that level and the segment is not horizontal, and keeps
 * the crossing point for getX.
 */
package com.dorvilix.collide;

import com.dorvilix.engine.LineF;
import com.dorvilix.engine.VectorF;

public class LineClipRegion
{
	LineF line;
	VectorF x;
	float posY;

	public LineClipRegion()
	{
	}

	public LineClipRegion(LineF line, float posY)
	{
		set(line, posY);
	}

	public void set(LineF line, float posY)
	{
		this.line = line;
		this.posY = posY;
	}

	public boolean isCollision()
	{
		boolean collision = false;
		VectorF v = new VectorF(line.getEnd());
		v.sub(line.getBegin());

		if (!(line.getEnd().getY() > posY) && 0.0f != v.getY())
		{
			// E.g. begin (0,100), end (10,50) and posY 60 give 0 + (60-100)*10/-50 = 8.
			float posX = line.getBegin().getX() + (posY - line.getBegin().getY())
					* v.getX() / v.getY();
			x = new VectorF(posX, posY);
			collision = true;
		}
		return collision;
	}

	public VectorF getX()
	{
		return x;
	}
}
