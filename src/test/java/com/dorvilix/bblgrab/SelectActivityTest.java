/*
 * Checks SelectActivity's list of level buttons. At first there are three levels and only the
 * first is enabled; clicking it starts GameActivity for a result with world 0 and level 0. After a
 * score and a star for level 0 are written to the default preferences and a result is delivered,
 * the rebuilt list enables level 1 and keeps level 2 locked. Native graphics mode makes the drawn
 * star bitmaps real pixels that the shows helper can scan.
 */
package com.dorvilix.bblgrab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectActivityTest {

	// Whether the button shows a pixel of the given colour.
	private static boolean shows(LevelButton button, int color) {
		// Draws the button into a bitmap of its own size and compares every pixel as exact ARGB.
		Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
		button.draw(new Canvas(bitmap));
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				if (bitmap.getPixel(x, y) == color) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void aCompletedLevelOpensTheNextAndShowsItsStars() {
		SelectActivity activity = Robolectric.buildActivity(SelectActivity.class).setup().get();
		LinearLayout list = (LinearLayout) activity.findViewById(R.id.selection_layout);
		assertEquals(3, list.getChildCount());
		// Level numbers are shown with two digits.
		assertEquals("03", ((LevelButton) list.getChildAt(2)).getText().toString());
		assertTrue(list.getChildAt(0).isEnabled());
		assertFalse(list.getChildAt(1).isEnabled());
		assertFalse(list.getChildAt(2).isEnabled());

		list.getChildAt(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("world", -1));
		assertEquals(0, intent.getIntExtra("level", -1));

		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putInt("score_0", 300).putInt("star_0", 2).commit();
		// Delivering the result makes the list read preferences again: a score of 300 for level 0
		// opens level 1.
		shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
		assertEquals(3, list.getChildCount());
		assertTrue(list.getChildAt(1).isEnabled());
		assertFalse(list.getChildAt(2).isEnabled());

		// Level 1 shows earned (gold) and missing (grey) stars; level 2, not yet played, neither.
		shadowOf(Looper.getMainLooper()).idle();
		LevelButton played = (LevelButton) list.getChildAt(0);
		LevelButton open = (LevelButton) list.getChildAt(1);
		// The row id is the level index.
		assertEquals(1, open.getRowId());
		// Star 2 of 3 gives two gold stars and one grey; the never-played level shows neither
		// colour.
		assertTrue(shows(played, 0xFFFFD700));
		assertTrue(shows(played, 0xFF808080));
		assertFalse(shows(open, 0xFFFFD700));
		assertFalse(shows(open, 0xFF808080));
	}
}
