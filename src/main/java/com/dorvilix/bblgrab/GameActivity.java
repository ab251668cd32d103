/*
 * Runs one level in a GameView built from the world and level extras, and turns messages posted to
 * a main-looper handler into dialogs. An end message with a non-negative score stores the score if
 * it beats the stored one, and its OK button finishes the activity; a negative score offers Yes to
 * rebuild the game and No to finish. A pause message stops the view's clock until the resume
 * button restarts it or quit finishes. RESULT_OK is set at creation, so every way out returns it.
 */
package com.dorvilix.bblgrab;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

/**
 * Plays one level. Playground reports to the handler: wnd 1 is the level's end, wnd 2 is pause.
 */
public class GameActivity extends Activity {

	int world;
	int level;
	GameView gameView;

	/**
	 * Bound to the main looper, so the dialogs open on the UI thread whichever thread sends the
	 * message; any other wnd value is ignored.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			switch (data.getInt("wnd")) {
			case 1:
				showEnd(data.getInt("score"), data.getInt("star"), data.getString("message"));
				break;
			case 2:
				showPause();
				break;
			}
		}
	};

	/**
	 * Shared by the end and pause dialogs; finishing returns the RESULT_OK set in onCreate.
	 */
	private DialogInterface.OnClickListener quit = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Missing extras fall back to world 0, level 0.
		world = getIntent().getIntExtra("world", 0);
		level = getIntent().getIntExtra("level", 0);
		// SelectActivity rebuilds its list on any result.
		setResult(RESULT_OK);
		startGame();
	}

	/**
	 * Each call makes a new GameView with its own clock and playground, so replaying after a loss
	 * starts the level over and replaces the old view.
	 */
	private void startGame() {
		gameView = new GameView(this, handler, world, level);
		setContentView(gameView);
	}

	// A score of -1 is a lost level.
	private void showEnd(int score, int star, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setMessage(message)
				.setCancelable(false);
		// Any negative score counts as a loss and is never stored.
		if (score >= 0) {
			storeScore(score, star);
			builder.setPositiveButton(R.string.ok, quit);
		} else {
			builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startGame();
				}
			});
			builder.setNegativeButton(R.string.no, quit);
		}
		builder.show();
	}

	// Score and star are kept only when the score beats the stored one.
	private void storeScore(int score, int star) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		String prefsScore = String.format(Constants.persistScore, level);
		// An unset key reads as -1, so the first non-negative score is stored; an equal score
		// keeps the old star. commit writes synchronously.
		if (score > settings.getInt(prefsScore, -1)) {
			settings.edit()
					.putInt(prefsScore, score)
					.putInt(String.format(Constants.persistStar, level), star)
					.commit();
		}
	}

	private void showPause() {
		// The clock stops before the dialog opens; the dialog can't be cancelled, so only resume
		// or quit close it.
		gameView.setPaused(true);
		new AlertDialog.Builder(this)
				.setMessage(R.string.paused)
				.setCancelable(false)
				.setPositiveButton(R.string.resume, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						gameView.setPaused(false);
					}
				})
				.setNegativeButton(R.string.quit, quit)
				.show();
	}
}
