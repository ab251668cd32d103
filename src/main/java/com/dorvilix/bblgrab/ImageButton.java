package com.dorvilix.bblgrab;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A bitmap button drawn on the game canvas. (right, bottom) is its lower right corner, so it lies
 * left of and above that point.
 */
public class ImageButton {
	RectF rect;
	Bitmap bmp;

	public ImageButton(float right, float bottom, float size, Bitmap bmp) {
		rect = new RectF(right - size, bottom - size, right, bottom);
		this.bmp = bmp;
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(bmp, null, rect, null);
	}

	public boolean clicked(float x, float y) {
		return rect.contains(x, y);
	}
}
