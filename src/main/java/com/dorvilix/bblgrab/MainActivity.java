/*
 * Builds the menu screen from the App held by MainApp: each button gets the App's typeface and one
 * shared click listener, which tells the buttons apart by view id. Sounds are registered with App
 * only while App reports them uninitialized. A GameHelper for Play Games is handed to App, and its
 * sign-in callbacks go to App together with the sign-in, sign-out and scores buttons. The helper
 * must also get the activity's onStart, onStop and onActivityResult calls, which the last three
 * methods pass on.
 */
package com.dorvilix.bblgrab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import basegameutil.GameHelper;

import com.google.android.gms.common.SignInButton;
import com.google.android.gms.games.Games;

import gameutil.App;

/**
 * The menu: play, sound, Play Games sign-in and scores, and a banner.
 */
public class MainActivity extends Activity {

	/**
	 * Request code for the leaderboard screen; its result goes to GameHelper along with all other
	 * results.
	 */
	static final int REQUEST_LEADERBOARD = 1;

	App app;
	GameHelper gameHelper;

	Button btnSound;
	SignInButton btnSignIn;
	Button btnSignOut;
	Button btnShowScores;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast holds only while the application class is MainApp.
		app = ((MainApp) getApplicationContext()).getApp();

		setContentView(R.layout.activity_main);

		Button btnPlay = (Button) findViewById(R.id.btn_play);
		btnSound = (Button) findViewById(R.id.btn_sound);
		btnSignIn = (SignInButton) findViewById(R.id.btn_sign_in);
		btnSignOut = (Button) findViewById(R.id.btn_sign_out);
		btnShowScores = (Button) findViewById(R.id.btn_show_scores);

		Typeface tf = app.getTypeface();
		((TextView) findViewById(R.id.main_title)).setTypeface(tf);
		for (Button button : new Button[] { btnPlay, btnSound, btnSignIn, btnSignOut, btnShowScores }) {
			button.setTypeface(tf);
			button.setOnClickListener(listener);
		}

		// The App outlives this activity, so a recreated menu skips loading the six sounds again.
		if (!app.isSoundInitialized()) {
			app.initSound(this);
			app.addSound(this, 1, R.raw.grab);
			app.addSound(this, 2, R.raw.refused);
			app.addSound(this, 3, R.raw.shoot);
			app.addSound(this, 4, R.raw.explosion);
			app.addSound(this, 5, R.raw.laser);
			app.addSound(this, 6, R.raw.click);
		}
		// The sound button's label comes from App's state, using the two strings given here.
		app.initSoundButtonState(this, btnSound, getString(R.string.sound_on), getString(R.string.sound_off));

		gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		app.initLeaderboard(this, gameHelper);
		gameHelper.setup(new GameHelper.GameHelperListener() {
			@Override
			public void onSignInFailed() {
				app.onSignInFailed(MainActivity.this, gameHelper, btnSignIn, btnSignOut);
			}

			@Override
			public void onSignInSucceeded() {
				app.onSignInSucceeded(MainActivity.this, btnSignIn, btnSignOut, btnShowScores);
			}
		});

		// The banner is placed inside the screen's root RelativeLayout.
		app.createBanner(this, (RelativeLayout) findViewById(R.id.main_layout));
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_play) {
				startActivity(new Intent(MainActivity.this, SelectActivity.class));
			} else if (v.getId() == R.id.btn_sound) {
				app.setNewButtonState(MainActivity.this, btnSound);
			} else if (v.getId() == R.id.btn_sign_in) {
				gameHelper.beginUserInitiatedSignIn();
			} else if (v.getId() == R.id.btn_sign_out) {
				app.signOut(MainActivity.this, gameHelper, btnSignIn, btnSignOut);
			} else if (v.getId() == R.id.btn_show_scores && app.getUserSignedIn()) {
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(),
						getString(R.string.leaderboard_id)), REQUEST_LEADERBOARD);
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// GameHelper follows the activity's start and stop so it can connect and disconnect with
		// it.
		gameHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		gameHelper.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results, the leaderboard's included, are passed on to GameHelper.
		gameHelper.onActivityResult(requestCode, resultCode, data);
	}
}
