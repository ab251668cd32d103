package com.dorvilix.bblgrab;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import gameutil.App;

/**
 * The application class: it holds the one App that the screens share.
 */
public class MainApp extends Application {

	App app;

	@Override
	public void onCreate() {
		super.onCreate();
		app = new App();
		app.initialize("bblgrab");
		app.initTypeface(getAssets());
		app.setAdUnitId(getString(R.string.ad_unit_id));
	}

	public App getApp() {
		return app;
	}

	// Text size of a level button, in sp.
	public float getTextSize() {
		return 28f;
	}

	// Layout of a level button in the level list: full width with a small margin.
	public LinearLayout.LayoutParams getLayoutParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int margin = Math.round(4 * getResources().getDisplayMetrics().density);
		params.setMargins(margin, margin, margin, margin);
		return params;
	}
}
