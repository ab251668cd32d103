/*
 * Squared distance between two points, computed without a square root.
 */
package com.dorvilix.engine;

public class Utils
{
	public static float getSqrDist(float x1, float y1, float x2, float y2)
	{
		float dx = x2 - x1;
		float dy = y2 - y1;
		return dx * dx + dy * dy;
	}
}
