/*
 * Unit tests of the collide package on engine shapes. path makes a line from the origin along the
 * x axis to endX, bounded at both ends, and a circle of radius 10 at the given centre, so a circle
 * moving along the line collides when it comes within 20 of that centre. The second test cuts a
 * line at a horizontal top.
 */
package com.dorvilix.collide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvilix.engine.CircleF;
import com.dorvilix.engine.LineF;
import com.dorvilix.engine.VectorF;

import org.junit.Test;

public class CollideTest {

	private static LineCircle path(float endX, float centerX, float centerY) {
		LineF line = new LineF(new VectorF(0, 0), new VectorF(endX, 0));
		line.setBoundBegin();
		line.setBoundEnd();
		return new LineCircle(line, new CircleF(new VectorF(centerX, centerY), 10));
	}

	@Test
	public void lineCircleFindsTheFirstContactWithinTheBoundedPath() {
		LineCircle hit = path(100, 50, 10);
		assertTrue(hit.isCollision());
		// The moving circle touches when the centres are two radii apart: 50 - sqrt(400 - 100).
		assertEquals(32.679f, hit.getC1().getX(), 0.001f);
		assertEquals(32.679f, hit.getLenPath(), 0.001f);
		// The contact point lies midway between the two centres: ((32.679 + 50) / 2, (0 + 10) /
		// 2).
		assertEquals((32.679f + 50) / 2, hit.getX1().getX(), 0.001f);
		assertEquals(5f, hit.getX1().getY(), 0.001f);

		// A centre 25 off the line is more than 20 away, so there is no contact.
		assertFalse(path(100, 50, 25).isCollision());
		// Past the end, and behind the begin.
		assertFalse(path(100, 150, 0).isCollision());
		assertFalse(path(100, -50, 0).isCollision());
		// Unbounded, the same circles are hit.
		LineCircle open = new LineCircle(new LineF(new VectorF(0, 0), new VectorF(100, 0)),
				new CircleF(new VectorF(150, 0), 10));
		assertTrue(open.isCollision());
		open.set(new LineF(new VectorF(0, 0), new VectorF(100, 0)), new CircleF(new VectorF(-50, 0), 10));
		assertTrue(open.isCollision());
	}

	@Test
	public void lineClipRegionCutsWhereTheLineCrossesTheTop() {
		// From (0, 100) to (10, 50), y reaches 80 at a fraction (100 - 80) / 50 = 0.4 along the
		// line, so x is 4.
		LineClipRegion clip = new LineClipRegion(new LineF(new VectorF(0, 100), new VectorF(10, 50)), 80);
		assertTrue(clip.isCollision());
		assertEquals(4f, clip.getX().getX(), 0.001f);
		assertEquals(80f, clip.getX().getY(), 0.001f);

		// The end stays below the top, or the line runs level.
		assertFalse(new LineClipRegion(new LineF(new VectorF(0, 100), new VectorF(10, 90)), 80).isCollision());
		assertFalse(new LineClipRegion(new LineF(new VectorF(0, 50), new VectorF(10, 50)), 80).isCollision());
	}
}
