/*
 * Holds static bubble bitmaps and colors indexed by the color constants, plus a pause icon and a
 * background bitmap. initialize loads the bubble art once, sized from the radius of its first
 * call, and later calls with another radius keep those first bitmaps. The getters index the arrays
 * directly, so initialize must have run first and the id must fit the array.
 */
package com.dorvilix.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.dorvilix.bblgrab.R;

public class ResourceCache {

	public static final int RED = 0;
	public static final int GREEN = 1;
	public static final int BLUE = 2;
	public static final int CYAN = 3;
	public static final int MAGENTA = 4;
	public static final int YELLOW = 5;
	public static final int ORANGE = 6;
	public static final int BROWN = 7;
	public static final int SILVER = 8;
	/**
	 * CLEAR is the last index: bmpBubble and colorMap have ten slots but bmpBubbleFinal has nine,
	 * so CLEAR has no final bitmap.
	 */
	public static final int CLEAR = 9;
	
	static Bitmap bmpPause;
	static Bitmap[] bmpBubble = null;
	static Bitmap[] bmpBubbleFinal = null;
	static int[] colorMap = null;
	static String backgroundName = "";
	static Bitmap bmpBackground = null;
	
	/**
	 * Initialize images
	 * 
	 * @param context
	 * @param radius
	 */
	public static void initialize(Context context, int radius) {
		// bmpBubble doubles as the loaded flag; the whole block runs only while it is still null.
		if (bmpBubble == null) {
			Resources resources = context.getResources();
			// The pause icon uses eight tenths of the radius before createBitmap doubles it, so
			// radius 30 gives 24 and a 48-pixel square.
			bmpPause = createBitmap(resources, radius * 8 / 10, R.drawable.pause);
			bmpBubble = new Bitmap[10];
			bmpBubble[RED] = createBitmap(resources, radius, R.drawable.red);
			bmpBubble[GREEN] = createBitmap(resources, radius, R.drawable.green);
			bmpBubble[BLUE] = createBitmap(resources, radius, R.drawable.blue);
			bmpBubble[CYAN] = createBitmap(resources, radius, R.drawable.cyan);
			bmpBubble[MAGENTA] = createBitmap(resources, radius, R.drawable.magenta);
			bmpBubble[YELLOW] = createBitmap(resources, radius, R.drawable.yellow);
			bmpBubble[ORANGE] = createBitmap(resources, radius, R.drawable.orange);
			bmpBubble[BROWN] = createBitmap(resources, radius, R.drawable.brown);
			// Silver uses its final artwork in both arrays.
			bmpBubble[SILVER] = createBitmap(resources, radius, R.drawable.silver_final);
			bmpBubble[CLEAR] = createBitmap(resources, radius, R.drawable.clear);
			bmpBubbleFinal = new Bitmap[9];
			bmpBubbleFinal[RED] = createBitmap(resources, radius, R.drawable.red_final);
			bmpBubbleFinal[GREEN] = createBitmap(resources, radius, R.drawable.green_final);
			bmpBubbleFinal[BLUE] = createBitmap(resources, radius, R.drawable.blue_final);
			bmpBubbleFinal[CYAN] = createBitmap(resources, radius, R.drawable.cyan_final);
			bmpBubbleFinal[MAGENTA] = createBitmap(resources, radius, R.drawable.magenta_final);
			bmpBubbleFinal[YELLOW] = createBitmap(resources, radius, R.drawable.yellow_final);
			bmpBubbleFinal[ORANGE] = createBitmap(resources, radius, R.drawable.orange_final);
			bmpBubbleFinal[BROWN] = createBitmap(resources, radius, R.drawable.brown_final);
			bmpBubbleFinal[SILVER] = createBitmap(resources, radius, R.drawable.silver_final);
			
			// Colors without a platform constant are written as opaque ARGB ints.
			colorMap = new int[10];
			colorMap[RED] = Color.RED;
			colorMap[GREEN] = Color.GREEN;
			colorMap[BLUE] = Color.BLUE;
			colorMap[CYAN] = Color.CYAN;
			colorMap[MAGENTA] = Color.MAGENTA;
			colorMap[YELLOW] = Color.YELLOW;
			colorMap[ORANGE] = 0xffffa500;
			colorMap[BROWN] = 0xffa52a2a;
			colorMap[SILVER] = 0xffc0c0c0;
			colorMap[CLEAR] = 0xffc0c0c0;
		
		}
	}
	
	public static Bitmap getBmpPause () {
		return bmpPause;
	}
	
	public static Bitmap getBmpBackground( Context context, String background, int width, int height ) {
		// The background is decoded and scaled again only when the requested name differs from
		// backgroundName, ignoring case; otherwise the held bitmap is returned.
		if (ResourceCache.backgroundName.compareToIgnoreCase(background) != 0) {
			// getIdentifier turns the drawable name into a resource id in this app's package; the
			// bitmap is then stretched to width by height without keeping its aspect ratio.
			int id = context.getResources().getIdentifier(background, "drawable", context.getPackageName());
			bmpBackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), id), width, height, false);
		}
		return bmpBackground;
	}
	
	/**
	 * Get Color from Bubble ID
	 * 
	 * @param id
	 * @return corresponding color
	 */
	public static int getColorFromId(int id) {
		// No bounds check: an id outside 0 to 9 throws ArrayIndexOutOfBoundsException.
		return colorMap[id];
	}
	
	/**
	 * Create Bitmap from image file
	 * 
	 * @param resources
	 * @param radius
	 * @param id
	 * @return Bitmap of proper scale
	 */
	private static Bitmap createBitmap(Resources resources, int radius, int id) {
		Bitmap blankImage = BitmapFactory.decodeResource(resources, id);
		// radius is half the edge, so radius 20 gives an unfiltered 40 by 40 bitmap whatever the
		// source size.
		return Bitmap.createScaledBitmap(blankImage, radius * 2, radius * 2, false);
	}
	
	/**
	 * Get Bubble Bitmap according to id
	 * 
	 * @param id
	 * @return Bitmap of the appropriate color
	 */
	public static Bitmap getBmpBubble(int id) {
		return bmpBubble[id];
	}
	
	/**
	 * Get Puzzle Exit Bubble Bitmap according to id
	 * 
	 * @param id
	 * @return Bitmap of the appropriate color
	 */
	public static Bitmap getBmpBubbleFinal(int id) {
		// Valid ids here run from 0 to 8; CLEAR is outside this array.
		return bmpBubbleFinal[id];
	}
}
