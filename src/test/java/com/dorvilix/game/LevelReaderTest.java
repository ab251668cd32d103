/*
 * Runs LevelReader on the app's real level data under Robolectric, so resources load without a
 * device. One reader reads with a last argument of 0 and checks the grid shape, bubble kinds,
 * colours, score figures, background and hint bubbles, then reads with 2 to check random bubbles.
 */
package com.dorvilix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * LevelReader on the shipped levels.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelReaderTest {

	/**
	 * Robolectric's application supplies the resources the reader loads.
	 */
	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void readsTheShippedLevels() {
		LevelReader reader = new LevelReader(320, 470);
		assertEquals(3, reader.getLevelCount(context, 0));
		// A second argument of 1 finds no levels and gives 0 rather than an error.
		assertEquals(0, reader.getLevelCount(context, 1));

		BubbleArray bubbles = reader.read(context, 32, 0, 48, 0, 0);
		assertEquals(3, bubbles.getRowCount());
		assertEquals(9, bubbles.getColCount(1));
		assertEquals(22, bubbles.getAll().size());
		assertEquals(BubbleFinal.class, bubbles.getBubbleItem(4, 0).getClass());
		assertEquals(ResourceCache.getColorFromId(ResourceCache.GREEN), bubbles.getBubbleItem(4, 0).getGroupId());
		assertEquals(ResourceCache.getColorFromId(ResourceCache.RED), bubbles.getBubbleItem(0, 0).getGroupId());
		assertNull(bubbles.getBubbleItem(2, 1));
		// The max score is 10 per bubble, so 22 bubbles give 220.
		assertEquals(22 * 10, reader.getMaxScore());
		assertEquals(2, reader.getBubbleExitCount());
		// This matches the width of 320 given to the constructor.
		assertEquals(320, reader.getBmpBackground().getWidth());
		// The tutorial's hints sit at bubbles 21, 1 and 5 in reading order.
		assertSame(bubbles.getBubbleItem(8, 2), reader.getPosHint1());
		assertSame(bubbles.getBubbleItem(0, 0), reader.getPosHint2());
		assertSame(bubbles.getBubbleItem(4, 0), reader.getPosHint3());

		// '?' picks a plain bubble of one of the level's colours.
		bubbles = reader.read(context, 32, 0, 48, 0, 2);
		// Ten positions are checked so that a wrong colour is unlikely to pass by chance.
		for (int i = 0; i < 10; i++) {
			BubbleItem item = bubbles.getBubbleItem(i, 0);
			assertEquals(Bubble.class, item.getClass());
			assertTrue(item.getGroupId() == ResourceCache.getColorFromId(ResourceCache.CYAN)
					|| item.getGroupId() == ResourceCache.getColorFromId(ResourceCache.YELLOW));
		}
	}
}
