/*
 * Holds a circle's center and radius; set keeps the given VectorF itself, so later changes to that
 * vector move the circle.
 */
package com.dorvilix.engine;

public class CircleF
{
	VectorF center;
	float radius;

	public CircleF()
	{
	}

	public CircleF(VectorF center, float radius)
	{
		set(center, radius);
	}

	public void set(VectorF center, float radius)
	{
		this.center = center;
		this.radius = radius;
	}

	public VectorF getCenter()
	{
		return center;
	}

	public float getRadius()
	{
		return radius;
	}
}
