/*
 * Draws a level button as its own text, then three star bitmaps from the parent SelectActivity,
 * starting one star width after the text. setParent must come before the first draw, and
 * setAttributes decides which stars show.
 */
package com.dorvilix.bblgrab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A level in the level list: its number, and beside it three stars.
 */
public class LevelButton extends Button {

	SelectActivity parent;
	int rowId;
	int score;
	int star;

	// style is a style resource, such as R.style.ButtonText.
	public LevelButton(Context context, AttributeSet attrs, int style) {
		super(context, attrs, 0, style);
	}

	public void setParent(SelectActivity parent) {
		this.parent = parent;
	}

	public void setAttributes(int rowId, int score, int star) {
		this.rowId = rowId;
		this.score = score;
		this.star = star;
	}

	public int getRowId() {
		return rowId;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Stars are half the button height and centred vertically: a height of 60 gives 30-pixel
		// stars with top 15.
		int sizeStar = getHeight() / 2;
		parent.createBitmaps(sizeStar);

		float left = getCompoundPaddingLeft() + getPaint().measureText(getText().toString()) + sizeStar;
		float top = (getHeight() - sizeStar) / 2f;
		for (int i = 0; i < 3; i++) {
			Bitmap bmp;
			// A negative score greys all three; otherwise the first star of them are on, so star 2
			// draws on, on, off.
			if (score < 0) {
				bmp = parent.getStarDisabled();
			} else if (i < star) {
				bmp = parent.getStarOn();
			} else {
				bmp = parent.getStarOff();
			}
			canvas.drawBitmap(bmp, left + i * sizeStar, top, null);
		}
	}
}
