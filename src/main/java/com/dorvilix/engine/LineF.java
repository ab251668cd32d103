/*
 * Holds a line's two endpoints plus flags that limit it at either end; with both flags false,
 * LineCircle treats it as unbounded both ways.
 */
package com.dorvilix.engine;

import android.graphics.PointF;

public class LineF
{
	VectorF begin;
	VectorF end;
	boolean boundBegin;
	boolean boundEnd;

	public LineF(PointF begin, PointF end)
	{
		boundBegin = false;
		boundEnd = false;
		this.begin = new VectorF(begin);
		this.end = new VectorF(end);
	}

	/**
	 * Stores the given vectors themselves, so the line shares them with the caller.
	 */
	public LineF(VectorF begin, VectorF end)
	{
		boundBegin = false;
		boundEnd = false;
		this.begin = begin;
		this.end = end;
	}

	public VectorF getBegin()
	{
		return begin;
	}

	public VectorF getEnd()
	{
		return end;
	}

	/**
	 * The flags can only be turned on; nothing here clears them.
	 */
	public void setBoundBegin()
	{
		boundBegin = true;
	}

	public void setBoundEnd()
	{
		boundEnd = true;
	}

	public boolean getBoundBegin()
	{
		return boundBegin;
	}

	public boolean getBoundEnd()
	{
		return boundEnd;
	}
}
