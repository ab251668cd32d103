/*
 * Shows the level list for world 0 as one button per level, reading each level's saved score and
 * stars from the default shared preferences and disabling levels beyond the first one past the
 * last scored level. Tapping an enabled button starts GameActivity for that level, and when it
 * returns the list is rebuilt so new scores unlock the next level. Star bitmaps are scaled in
 * createBitmaps and handed out through the getters.
 */
package com.dorvilix.bblgrab;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvilix.game.LevelReader;
import com.google.android.gms.ads.AdView;

import gameutil.App;

public class SelectActivity extends Activity {

	App app;

	Bitmap starOn;
	Bitmap starOff;
	Bitmap starDisabled;
	
	@Override	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = ((MainApp)getApplicationContext()).getApp();
		
		setContentView(R.layout.activity_select);		
		
		AdView adView = (AdView)this.findViewById(R.id.ad_select);
		app.createBanner(adView);
		
		initialize();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_select, menu);
		return true;
	}
	
	/**
	 * Every button opens world 0; the level is the row id stored on the button.
	 */
	private View.OnClickListener listener = new View.OnClickListener(){		
		@Override
		public void onClick(View v) {
			app.playSound(6);
			LevelButton button = (LevelButton)v;
			startPuzzle(0, button.getRowId());		
		}		
	};	
	
	/**
	 * Star bitmaps are reset so createBitmaps scales them again after a rebuild.
	 */
	private void initialize(){
				
		starOn = null;
		starOff = null;
		starDisabled = null;
		
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		
		Typeface tf = app.getTypeface();		
		
		TextView textView = ((TextView)findViewById(R.id.selection_label));		
		textView.setTypeface(tf);
		
		LinearLayout root = ((LinearLayout)findViewById(R.id.selection_layout));
		
		LevelButton button;		
		String prefsScore;
		String prefsStar;
		String label;
		int score;
		int star;
	
		boolean enabled = true;	
		int row = 0;
		int world = 0;
		
		LevelReader levelReader = new LevelReader();
		int buttonNumber = levelReader.getLevelCount(this, world);
		int lastScore = -1;
		
		// A score of -1 means the level has never been completed. lastScore holds the highest
		// scored index seen so far, so a level is enabled if scored or at most one past it: with
		// levels 0 and 1 scored, level 2 is enabled and level 3 is not.
		for (int i=0 ; i< buttonNumber; i ++){
			
			// Preference keys are built from the level index with the Constants formats; row is 0,
			// so the index is i.
			prefsScore = String.format(Constants.persistScore, i + row);
			prefsStar = String.format(Constants.persistStar, i + row);
			
			score = settings.getInt(prefsScore, -1);
			star = settings.getInt(prefsStar, 0);
			
			if(score > -1){
				lastScore = i;
			}
			
			button = new LevelButton(getApplicationContext(), null, R.style.ButtonText);
			button.setParent(this);
			button.setAttributes(i, score, star);
			
			label = String.format("%02d", i + 1);
			button.setText(label);
			button.setBackgroundResource(R.drawable.btn_blue);
			enabled = (score > -1 || i <=lastScore + 1);
			if(!enabled){
				button.setEnabled(false);
				button.setTextColor(0xFF666666);
			}
			button.setTypeface(tf);
			button.setTextSize(((MainApp)getApplicationContext()).getTextSize());			
			button.setGravity(Gravity.START);
			
			button.setOnClickListener(listener);
			
			root.addView(button, ((MainApp)getApplicationContext()).getLayoutParams());		
		}		
	}
	
    public void startPuzzle(int world, int level) {
		Intent i = new Intent(this, GameActivity.class);
		i.putExtra("world", world);
		i.putExtra("level", level);
		startActivityForResult(i, 0);
    }
    
	/**
	 * Rebuilds the list whatever the result, removing the old buttons first so they are not
	 * duplicated.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LinearLayout root = ((LinearLayout)findViewById(R.id.selection_layout));
		root.removeAllViews();
		initialize();
	}
	
	public Bitmap getStarOn(){ return starOn; } 
	public Bitmap getStarOff(){ return starOff; } 
	public Bitmap getStarDisabled(){ return starDisabled; } 
	
	/**
	 * Decodes and scales only while starOn is null, so the first requested size holds until
	 * initialize clears the bitmaps.
	 */
	public void createBitmaps(int sizeStar){
		if(starOn == null){
			Resources res = getResources();
			Bitmap bmp;
    		
    		bmp = BitmapFactory.decodeResource(res, R.drawable.star_on);
    		starOn =  Bitmap.createScaledBitmap(bmp, sizeStar, sizeStar, false);
     		
    		bmp = BitmapFactory.decodeResource(res, R.drawable.star_off);
    		starOff =  Bitmap.createScaledBitmap(bmp, sizeStar, sizeStar, false);
			 		
    		bmp = BitmapFactory.decodeResource(res, R.drawable.star_dis);
    		starDisabled =  Bitmap.createScaledBitmap(bmp, sizeStar, sizeStar, false);
		}
	}	
}
