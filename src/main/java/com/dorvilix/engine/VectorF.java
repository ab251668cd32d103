package com.dorvilix.engine;

import android.graphics.PointF;

/**
 * 2D float vector. The operations change this vector in place.
 */
public class VectorF
{
	float x;
	float y;

	public VectorF()
	{
	}

	public VectorF(float x, float y)
	{
		set(x, y);
	}

	public VectorF(VectorF v)
	{
		set(v);
	}

	public VectorF(PointF p)
	{
		set(p);
	}

	public void set(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public void set(VectorF v)
	{
		set(v.x, v.y);
	}

	public void set(PointF p)
	{
		set(p.x, p.y);
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public void setX(float x)
	{
		this.x = x;
	}

	public void add(VectorF v)
	{
		x += v.x;
		y += v.y;
	}

	public void sub(VectorF v)
	{
		x -= v.x;
		y -= v.y;
	}

	public void scale(float f)
	{
		x *= f;
		y *= f;
	}

	public float dot(VectorF v)
	{
		return x * v.x + y * v.y;
	}

	/**
	 * Length of the vector.
	 */
	public float dist()
	{
		return (float) Math.sqrt(sqrdist());
	}

	/**
	 * Squared length of the vector.
	 */
	public float sqrdist()
	{
		return dot(this);
	}

	/**
	 * Scales to unit length; the zero vector stays as it is.
	 */
	public void norm()
	{
		float len = dist();
		if (0.0f != len)
			scale(1.0f / len);
	}

	public void negate()
	{
		scale(-1.0f);
	}

	public void mirrorX()
	{
		x = -x;
	}

	/**
	 * Angle to the x axis in radians.
	 */
	public float angle()
	{
		return (float) Math.atan2(y, x);
	}
}
