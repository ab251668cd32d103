/*
 * Stand-in for the Play Games sign-in helper (basegameutil.GameHelper), which this build cannot
 * get. It reaches no server and signs in no account: a start with connect-on-start set reports a
 * sign-in, any other start a failed one, and a sign-in the user asks for always succeeds.
 */
package basegameutil;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	GameHelperListener listener;
	boolean connectOnStart = true;
	GoogleApiClient apiClient = new GoogleApiClient();

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void setConnectOnStart(boolean connectOnStart) {
		this.connectOnStart = connectOnStart;
	}

	public void onStart(Activity activity) {
		if (connectOnStart) {
			listener.onSignInSucceeded();
		} else {
			listener.onSignInFailed();
		}
	}

	public void beginUserInitiatedSignIn() {
		listener.onSignInSucceeded();
	}

	public void signOut() {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int responseCode, Intent data) {
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}
}
