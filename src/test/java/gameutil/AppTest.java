/*
 * Drives MainActivity and SelectActivity under Robolectric to check what App does with saved
 * preferences and sounds. One test starts with nothing saved and reads the sound button, the
 * sign-in button and the auto sign-in preference. The other flips sound off and on across two
 * activities and checks the shared sound pool after each level click.
 */
package gameutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorvilix.bblgrab.MainActivity;
import com.dorvilix.bblgrab.MainApp;
import com.dorvilix.bblgrab.R;
import com.dorvilix.bblgrab.SelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * App's sound and preference rules, through the menu that uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private MainActivity start() {
		// setup() takes the activity through its start-up lifecycle so views and preferences are
		// ready.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void nothingSavedMeansSoundOnAndNoSignInAtStart() {
		MainActivity activity = start();
		assertEquals("Sound: on", ((Button) activity.findViewById(R.id.btn_sound)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_sign_in).getVisibility());
		// With true as the default, this passes only if start-up stored false under that key.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("bblgrab_auto_sign_in", true));
	}

	// A click on the first level in the level list, which plays sound 6.
	private void clickLevel() {
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
		((LinearLayout) select.findViewById(R.id.selection_layout)).getChildAt(0).performClick();
	}

	@Test
	public void soundButtonFlipsKeepsItsChoiceAndSilencesSounds() {
		MainActivity activity = start();
		// The App belongs to the application, so one soundPool records clicks from every activity
		// in the test.
		App app = ((MainApp) activity.getApplication()).getApp();
		Button sound = (Button) activity.findViewById(R.id.btn_sound);
		sound.performClick();
		assertEquals("Sound: off", sound.getText().toString());
		clickLevel();
		assertFalse(shadowOf(app.soundPool).wasResourcePlayed(R.raw.click));

		// A new MainActivity still reads off, so the choice was saved, not held by the first
		// activity.
		sound = (Button) start().findViewById(R.id.btn_sound);
		assertEquals("Sound: off", sound.getText().toString());
		sound.performClick();
		assertEquals("Sound: on", sound.getText().toString());
		clickLevel();
		assertTrue(shadowOf(app.soundPool).wasResourcePlayed(R.raw.click));
	}
}
