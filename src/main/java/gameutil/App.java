/*
 * Wraps ad, sign-in and sound helpers for a game screen, keeping shared state between calls and
 * persisting two flags in default shared preferences. initialize must run first, since it builds
 * the preference keys that the sign-in and sound-toggle methods read and write. initSound must run
 * before addSound, playSound or stopSound, which use its pool and map. Sound stays muted until
 * initSoundButtonState or setNewButtonState turns on the playSound flag from the saved preference.
 */
package gameutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import basegameutil.GameHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.SignInButton;

import java.util.HashMap;

public class App {
	
	// Fonts
	Typeface tf;

	// Google Play Sign in
	String appKeyMain;
	String appKeyAutoSignIn;
	String appKeySoundOn;

	/**
	 * Changed only by the sign-in success, failure and sign-out methods.
	 */
	boolean userSignedIn = false;

	// Google Ad
	String adUnitId;

	// Sound
	boolean isSoundInitialized = false;
	/**
	 * Gates every playSound call; set only through setSoundButtonState.
	 */
	boolean playSound = false;
	String textOn;
	String textOff;
	SoundPool soundPool;
	AudioManager audioManager;
	HashMap<Integer, SoundItem> soundsMap;
	
	public void initialize(String appKey) {
		// Derived keys keep each app's flags apart, e.g. "mygame" gives "mygame_auto_sign_in" and
		// "mygame_sound_on".
		appKeyMain = appKey;
		appKeyAutoSignIn = appKeyMain + "_auto_sign_in";
		appKeySoundOn = appKeyMain + "_sound_on";
	}

	public boolean isSoundInitialized() {
		return isSoundInitialized;
	}

	// ... Google Ad
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public AdView createBanner(Context ctx, RelativeLayout relativeLayout) {

		AdView adView = new AdView(ctx);
		// The unit id must already be set by setAdUnitId, because it is read here.
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.SMART_BANNER);
		relativeLayout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		return adView;
	}

	public void createBanner(AdView adView) {

		// The view's unit id and size must be set elsewhere; this only requests and loads an ad.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	// ... Google Leaderboard
	public void initLeaderboard(Context ctx, GameHelper gameHelper) {

        // TODO set to true if you want google play sign in at startup.
		boolean auto_sign_in_type = false;
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		
		// The stored value wins over the default, so a previous successful sign-in makes the
		// helper connect on start next time.
		auto_sign_in_type = settings.getBoolean(appKeyAutoSignIn, auto_sign_in_type);
		
		gameHelper.setConnectOnStart(auto_sign_in_type);
	}

	// Sign out and disable logging in automatically.
	public void signOut(Context ctx, GameHelper gameHelper, View btnSignIn, View btnSignOut) { // Sign out.

		// Do not connect on start.
		setConnectOnStart(ctx, false);
		// The stored flag is cleared first, so the next launch does not connect automatically.
		gameHelper.signOut();

		btnSignIn.setVisibility(View.VISIBLE);
		btnSignOut.setVisibility(View.GONE);
		setUserSignedIn(false);
	}

	private void setUserSignedIn(boolean userSignedIn) {
		this.userSignedIn = userSignedIn;
	}

	public boolean getUserSignedIn() {
		return this.userSignedIn;
	}

	public void setConnectOnStart(Context ctx, boolean connectOnStart) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(appKeyAutoSignIn, connectOnStart);
		// commit writes synchronously, so the flag is saved before this method returns.
		editor.commit();
	}

	// Enable signing in automatically. Hide the sign in button and show sign
	// out button.
	public void onSignInSucceeded(Context ctx, SignInButton btnSignIn, Button btnSignOut, Button btnShowScore) {
		// Set to true to sign in automatically at start.
		setConnectOnStart(ctx, true);

		btnSignIn.setVisibility(View.GONE);
		btnSignOut.setVisibility(View.VISIBLE);
		btnShowScore.setEnabled(true);
		// Enabling the score button here ties leaderboard access to a completed sign-in.
		setUserSignedIn(true);
	}

	public void onSignInFailed(Context ctx, GameHelper gameHelper, View btnSignIn, View btnSignOut) {

		// Sign out.
		setConnectOnStart(ctx, false);
		// Same steps as signOut, so a failed attempt is not retried automatically at the next
		// start.
		gameHelper.signOut();

		btnSignIn.setVisibility(View.VISIBLE);
		btnSignOut.setVisibility(View.GONE);
		setUserSignedIn(false);
	}

	// ... Sound
	@SuppressLint("UseSparseArrays")
	public void initSound(Context ctx) {
		isSoundInitialized = true;
		// Allows up to 10 simultaneous streams on the music stream; volume later follows that same
		// stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		soundsMap = new HashMap<Integer, SoundItem>();
		audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
	}

	public void addSound(Context ctx, int key, int sound_id) {
		// The key is the caller's own id, and the stored value is the pool's sample id from load;
		// a repeated key replaces the earlier entry.
		soundsMap.put(key, new SoundItem(soundPool.load(ctx, sound_id, 1)));
	}

	public void playSound(int nSound, float fSpeed, int nLoop) {
		if (playSound) {
			float fVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float fMaxVolume = audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// getStreamVolume returns an int, but the float variable keeps the division
			// fractional, e.g. 7 of 15 gives about 0.47 for both channels.
			fVolume /= fMaxVolume;

			// nSound must have been registered with addSound.
			SoundItem s = soundsMap.get(nSound);
			final int nStreamID = soundPool.play(s.getSoundId(), fVolume,
					fVolume, 1, nLoop, fSpeed);
			// Only the latest stream id is kept, so stopSound stops the most recent playback of
			// this sound.
			s.setStreamId(nStreamID);
		}
	}

	public void playSound(int nSound) {
		// Speed 1 and loop 0 play once at normal rate; playSoundLoop passes its own loop count.
		playSound(nSound, 1.f, 0);
	}

	public void playSoundLoop(int nSound, int nLoop) {
		playSound(nSound, 1.f, nLoop);
	}

	public void stopSound(int nSound) {
		SoundItem s = soundsMap.get(nSound);
		soundPool.stop(s.getStreamId());
	}

	private void setSoundButtonState(Context ctx, Button btn, boolean bWantSound) {
		// Updates the in-memory flag, the button label and the saved preference together so they
		// stay consistent.
		playSound = bWantSound;

		if (bWantSound) {
			btn.setText(textOn);
		} else {
			btn.setText(textOff);
		}

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(appKeySoundOn, bWantSound);
		editor.commit();
	}

	private boolean getSoundButtonState(Context ctx, Button btn) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// With nothing saved, sound defaults to on.
		return settings.getBoolean(appKeySoundOn, true);
	}

	public void setNewButtonState(Context ctx, Button btn) {

		boolean state = getSoundButtonState(ctx, btn);
		// Flips the saved value rather than the in-memory flag, then writes it back through
		// setSoundButtonState.
		setSoundButtonState(ctx, btn, !state);
	}

	public void initSoundButtonState(Context ctx, Button btn, String txtOn,
			String txtOff) {
		textOn = txtOn;
		// Labels are stored before setSoundButtonState, which reads them.
		textOff = txtOff;
		boolean state = getSoundButtonState(ctx, btn);
		setSoundButtonState(ctx, btn, state);
	}

	public void initTypeface(AssetManager mgr) {
		tf = Typeface.createFromAsset(mgr, "font/gravitat.ttf");
	}

	public Typeface getTypeface() {
		return tf;
	}
}
