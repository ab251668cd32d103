/*
 * Builds MainActivity under Robolectric and checks the menu buttons. Each start() makes a new
 * activity, and the second start in the first test shows that sign-in state outlives the activity
 * that set it until sign-out clears it. Sign-in clicks take effect at once here, so the tests
 * check the buttons right after the click.
 */
package com.dorvilix.bblgrab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The menu as the app starts it. Sound and the preference defaults are in gameutil.AppTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void signInIsKeptForTheNextStartUntilSignOut() {
		MainActivity activity = start();
		// Signing in hides sign-in, shows sign-out and enables scores.
		activity.btnSignIn.performClick();
		assertEquals(View.GONE, activity.btnSignIn.getVisibility());
		assertEquals(View.VISIBLE, activity.btnSignOut.getVisibility());
		assertTrue(activity.btnShowScores.isEnabled());

		// A new activity comes up already signed in.
		activity = start();
		assertEquals(View.GONE, activity.btnSignIn.getVisibility());
		activity.btnSignOut.performClick();
		assertEquals(View.VISIBLE, activity.btnSignIn.getVisibility());
		assertEquals(View.GONE, activity.btnSignOut.getVisibility());

		// After sign-out the next activity shows sign-in again.
		assertEquals(View.VISIBLE, start().btnSignIn.getVisibility());
	}

	@Test
	public void showScoresStartsTheLeaderboardOnlyWhenSignedIn() {
		MainActivity activity = start();
		activity.btnShowScores.performClick();
		// Without sign-in the click starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		activity.btnSignIn.performClick();
		activity.btnShowScores.performClick();
		// After sign-in the click starts the leaderboard intent, carrying the id from the app's
		// strings.
		Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(activity.getString(R.string.leaderboard_id),
				intent.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
	}

	@Test
	public void playOpensTheLevelList() {
		MainActivity activity = start();
		activity.findViewById(R.id.btn_play).performClick();
		assertEquals(SelectActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
