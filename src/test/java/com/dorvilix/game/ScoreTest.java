/*
 * Builds an InfoPanel and LabelArray from the Robolectric application's App, feeds bubbles in and
 * reads the panel's score. One test passes a burst group through LabelArray. The other lets a
 * plain bubble and an exit bubble fall through DropArray, then drops again with false as reset's
 * second argument and expects no change.
 */
package com.dorvilix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.dorvilix.bblgrab.MainApp;

import gameutil.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Scores of burst groups (LabelArray) and of bubbles that fall through the laser (DropArray), with
 * scoreBubble 10 and scoreBubbleExit 50.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

	/**
	 * The cast fails unless the test application is a MainApp, whose getApp supplies the App the
	 * arrays take.
	 */
	MainApp context = (MainApp) RuntimeEnvironment.getApplication();
	App app = context.getApp();
	/**
	 * JUnit rebuilds these fields for each test, so every test starts from a score of 0.
	 */
	InfoPanel panel = new InfoPanel(context, 0, 0, 400, 40);
	LabelArray labels = new LabelArray(app, panel, 40);

	private static BubbleItem bubble(float y) {
		BubbleItem item = new Bubble(18, Color.RED, null);
		item.setCoords(100, y);
		return item;
	}

	@Test
	public void groupScoresRiseFromTheFourthBubbleButNotForExits() {
		List<BubbleItem> group = new ArrayList<BubbleItem>();
		for (int i = 0; i < 5; i++) {
			group.add(bubble(100));
		}
		group.add(new BubbleFinal(18, Color.RED, null));
		labels.addItems(group, 0);
		// 10 + 10 + 10 + 2 * 10 + 3 * 10 + 50
		assertEquals(130, panel.getScore());
	}

	@Test
	public void droppedBubblesScoreDoubleOncePastTheLaser() {
		Laser laser = new Laser(400, 0, 400, 80);
		DropArray drops = new DropArray(app, labels, panel, laser, 40);
		BubbleItem exit = new BubbleFinal(18, Color.RED, null);
		exit.setCoords(100, 100);
		drops.reset(Arrays.asList(bubble(100), exit), true, 0);

		// A step of 0.1 leaves both bubbles in play and scores nothing yet.
		assertTrue(drops.updatePhysics(0.1f));
		assertEquals(0, panel.getScore());
		assertFalse(drops.isEmpty());
		drops.updatePhysics(2);
		// 70 is the plain bubble's 10 doubled, plus the exit's 50.
		assertEquals(2 * 10 + 50, panel.getScore());
		assertTrue(drops.isEmpty());
		assertTrue(drops.getCheckGameEnd());

		// Bubbles that fall at the game's end score nothing.
		drops.reset(Arrays.asList(bubble(100)), false, 0);
		drops.updatePhysics(2);
		assertTrue(drops.isEmpty());
		assertEquals(70, panel.getScore());
	}
}
