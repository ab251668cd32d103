/*
 * Drives GameActivity on world 0, level 0 under Robolectric with real touch events on its
 * GameView. Each frame moves the shadow system clock 20 ms and then draws, so the game clock,
 * which GameView reads from uptime, moves in step. grab taps a bubble and runs one second; shoot
 * taps a target and runs five; endMessage and click read and press the latest dialog. The tests
 * check the win and loss messages, the stored score and star, replay, and how pause freezes the
 * clock. They read the package-private fields of the view and the playground directly.
 */
package com.dorvilix.bblgrab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.dorvilix.game.ActiveItem;
import com.dorvilix.game.BubbleItem;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Plays levels through GameActivity's GameView with touches, as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	GameActivity activity;
	GameView view;
	Playground playground;
	Canvas canvas;

	private void start(int level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra("world", 0).putExtra("level", level);
		// setup runs the activity to resumed, and the canvas below takes the view's size from that
		// point on.
		activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		view = activity.gameView;
		playground = view.playground;
		canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		// Five first frames let the playground run before any touch.
		run(0.1f);
	}

	// Draws frames of 20 ms for the given seconds, then runs what they posted.
	private void run(float seconds) {
		// seconds * 50 frames: 1 s gives 50, and 0.1f * 50 is 5.0f, giving 5.
		for (int i = 0; i < seconds * 50; i++) {
			// The clock moves before each draw, so every onDraw sees game time 20 ms later.
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			view.draw(canvas);
		}
		// Runs the messages the frames posted to the activity's handler, which is how end and
		// pause dialogs appear.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is acted on by GameView, so no up event is sent.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private void grab(int col, int row) {
		BubbleItem item = playground.bubbles.getBubbleItem(col, row);
		touch(item.getPosX(), item.getPosY());
		run(1);
	}

	// Shoots toward a point given in cells from the game area's top left corner.
	private void shoot(float col, float row) {
		// y is counted from 0 because GameView lays the game area out with its top at 0.
		touch(playground.getRectGame().left + col * playground.dx, row * playground.dx);
		run(5);
	}

	private String endMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Empty when no dialog has been shown yet.
		return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
	}

	private void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void winsTheTutorial() {
		start(0);
		// The green bubble that hangs beside the other, shot straight up at the two exits.
		grab(3, 2);
		shoot(5, 5);

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		int score = settings.getInt("score_0", -1);
		assertTrue(score > 0);
		assertTrue(settings.getInt("star_0", 0) > 0);
		assertEquals("Level completed!\n\nScore: " + score, endMessage());
		// A win leaves no bubbles in the grid.
		assertTrue(playground.bubbles.getAll().isEmpty());
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aBlockedOrExitBubbleIsNotGrabbed() {
		start(0);
		// Touching either leaves no active item, so no grab has started.
		for (BubbleItem item : new BubbleItem[] { playground.bubbles.getBubbleItem(0, 1), playground.bubbles.getBubbleItem(4, 0) }) {
			touch(item.getPosX(), item.getPosY());
			run(0.1f);
			assertNull(playground.activeItem);
		}
	}

	@Test
	public void losesWhenAGrabLeavesBubblesHangingAndPlaysAgain() {
		start(0);
		// The other green bubble holds the first one.
		grab(2, 2);
		run(3);

		assertEquals("Game over\n\nThe grab left bubbles hanging.\n\nPlay again?", endMessage());
		// The loss stored nothing, so the key still reads its default.
		assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("score_0", -1));
		// Kept to show that Yes builds a new GameView instead of reusing this one.
		GameView lost = view;
		click(AlertDialog.BUTTON_POSITIVE);
		assertFalse(activity.isFinishing());
		assertNotSame(lost, activity.gameView);
	}

	@Test
	public void endsWhenAnExitColourHasTooFewBubblesLeft() {
		start(0);
		// With one green bubble left for two exits, a shot that misses them ends the game.
		playground.bubbles.removeItem(playground.bubbles.getBubbleItem(7, 2));
		playground.bubbles.removeItem(playground.bubbles.getBubbleItem(2, 2));
		grab(3, 2);
		shoot(0.5f, 4);

		assertTrue(endMessage(), endMessage().contains("too few bubbles of its colour"));
	}

	@Test
	public void endsWhenBubblesReachTheLaser() {
		start(0);
		playground.bubbles.move(playground.laser.getPosY());
		run(5);

		assertTrue(endMessage(), endMessage().contains("reached the laser"));
	}

	@Test
	public void pauseStopsTheGameClock() {
		start(0);
		BubbleItem item = playground.bubbles.getBubbleItem(3, 2);
		touch(item.getPosX(), item.getPosY());
		run(0.1f);
		// A tap half a cell in from the game area's top right corner opens the pause dialog, as
		// the next check shows.
		touch(playground.getRectGame().right - 0.5f * playground.dx, playground.getRectGame().top + 0.5f * playground.dx);
		run(0.1f);
		float posY = playground.activeItem.getBubbleItem().getPosY();

		assertEquals("Paused", endMessage());
		// Two seconds of frames while paused must leave the grabbed bubble exactly where it was,
		// since the game clock stands still.
		run(2);
		assertEquals(posY, playground.activeItem.getBubbleItem().getPosY(), 0f);
		click(AlertDialog.BUTTON_POSITIVE);
		// After resuming, one second of frames brings the active item to its WAIT action.
		run(1);
		assertEquals(ActiveItem.WAIT, playground.activeItem.getAction());
		touch(playground.getRectGame().right - 0.5f * playground.dx, playground.getRectGame().top + 0.5f * playground.dx);
		run(0.1f);
		// The pause dialog's negative button is quit.
		click(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}
}
