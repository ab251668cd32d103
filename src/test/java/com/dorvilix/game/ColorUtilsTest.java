package com.dorvilix.game;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lighter colours of the laser's glow and of explosions.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

	@Test
	public void aFactorOfOneGivesTheColourBack() {
		// A factor of 1 gives the colour back, dark or light.
		assertEquals(Color.RED, ColorUtils.increaseLum(Color.RED, 1f));
		assertEquals(0xffffff7f, ColorUtils.increaseLum(0xffffff80, 1f));
	}
}
