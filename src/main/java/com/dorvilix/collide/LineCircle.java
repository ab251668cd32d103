/*
 * Tests whether a circle moving along a line would touch a fixed circle of the same radius. The
 * two count as touching when their centers come within twice the radius. set stores the line and
 * circle. isCollision computes the answer and also stores three values from that call: the first
 * contact center c1, the contact point x1 and the signed distance along the line to c1. The
 * getters return those stored values.
 */
package com.dorvilix.collide;

import android.util.FloatMath;

import com.dorvilix.engine.CircleF;
import com.dorvilix.engine.LineF;
import com.dorvilix.engine.VectorF;

public class LineCircle
{
	LineF line;
	CircleF circle;
	float lenPath;
	VectorF c1;
	VectorF x1;

	public LineCircle()
	{
	}

	public LineCircle(LineF line, CircleF circle)
	{
		set(line, circle);
	}

	public void set(LineF line, CircleF circle)
	{
		this.line = line;
		this.circle = circle;
	}

	public boolean isCollision()
	{
		// Get length of line
		VectorF ab = new VectorF(line.getEnd());
		ab.sub(line.getBegin());
		float lenSeg = ab.dist();
		// Vector from line begin to center
		VectorF ap = new VectorF(circle.getCenter());
		ap.sub(line.getBegin());
		lenPath = 0.0f;
		float denom = ab.dot(ab);
		float dist;
		if (0.0f == denom)
		{
			dist = ap.dist();
			lenPath = 0.0f;
		}
		else
		{
			// t projects the center onto the line to give the closest point p; e.g. begin (0,0),
			// end (10,0), center (5,1) and radius 1 give t 0.5, p (5,0) and dist 1.
			float t = ab.dot(ap) / denom;
			VectorF p = new VectorF(ab);
			p.scale(t);
			p.add(line.getBegin());

			// Get distance between center of circle and point on line
			VectorF cp = new VectorF(p);
			cp.sub(circle.getCenter());
			dist = cp.dist();

			if (2.0f * circle.getRadius() > dist)
			{
				// The half chord makes c1 exactly 2r from the center; in the example sqrt(4 - 1) ≈
				// 1.732 puts c1 at (3.268,0), behind p against ab, and x1 midway to the center at
				// (4.134,0.5).
				float lenHalfSection = FloatMath.sqrt(4.0f * circle.getRadius() * circle.getRadius()
						- dist * dist);
				c1 = new VectorF(ab);
				c1.norm();
				c1.scale(lenHalfSection);
				c1.negate();
				c1.add(p);
				x1 = new VectorF(circle.getCenter());
				x1.sub(c1);
				x1.scale(0.5f);
				x1.add(c1);

				// lenPath is c1's distance from begin, 3.268 in the example.
				VectorF ac1 = new VectorF(c1);
				ac1.sub(line.getBegin());
				// Contacts behind the begin point count as negative.
				lenPath = Math.signum(ac1.dot(ab)) * ac1.dist();
			}
			else
			{
				dist = Float.MAX_VALUE;
			}
		}
		boolean collision = true;
		// Bounded ends reject contacts beyond the segment. Without a contact lenPath stays 0, so
		// these checks pass and the distance test decides. A zero-length line never sets c1 and
		// x1, so they keep values from an earlier call.
		if (line.getBoundEnd() && (lenPath > lenSeg))
			collision = false;
		else if (line.getBoundBegin() && (lenPath < 0.0f))
			collision = false;
		else
		{
			// Check for collision
			if (!(dist < 2.0f * circle.getRadius()))
				collision = false;
		}
		return collision;
	}

	public float getLenPath()
	{
		return lenPath;
	}

	public VectorF getC1()
	{
		return c1;
	}

	public VectorF getX1()
	{
		return x1;
	}

	/**
	 * Needs x1 from an earlier isCollision call that found a touch.
	 */
	public float getCollisionAngle()
	{
		VectorF v = new VectorF(x1);
		v.sub(circle.getCenter());
		return v.angle();
	}
}
