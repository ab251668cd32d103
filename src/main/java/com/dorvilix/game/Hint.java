/*
 * A text hint that appears only after its wait time. It then swings sideways in a repeating
 * triangle motion of up to dy*swingTimeHint/2.
 */
package com.dorvilix.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.dorvilix.bblgrab.Constants;

public class Hint extends PointItem {
    public static final int ALIGN_LEFT=0;
    public static final int ALIGN_RIGHT=1;
    float dy;
    Paint paint;
    float wait;
    String text;
    boolean animation;
    float timeLocal, timeBegin;
    boolean update;
    boolean show;

    /**
     * Text is drawn at half label size. ALIGN_RIGHT ends the text 1.5 dy left of left; otherwise it
     * starts dy/2 to the right.
     */
    public Hint(Typeface tf, String text_, float left, float bottom, float dy, float wait, int align) {
        super(left,bottom);
        text = text_;
        timeLocal = 0;
        timeBegin = 0;
        this.dy = dy;
        this.wait = wait;
        show=false;
        Rect bounds = new Rect();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Constants.scaleLabel*0.5f*dy);
        paint.setTypeface(tf);
        paint.setShadowLayer(5,2,2, Color.BLACK);
        paint.getTextBounds(text_, 0, text_.length(), bounds);
        float height = bounds.height();
        float width = bounds.width();
        // posY is the bottom plus half the measured text height.
        this.setPosY(bottom+height/2);
        if (ALIGN_RIGHT==align) {
            this.setPosX(left-width-1.5f*dy);
        } else {
            this.setPosX(left+dy/2);
        }
        this.update=true;
    }

    public boolean updatePhysics(float time) {
        // Both clocks start at the first update; 0 means unset, so a time of exactly 0 counts as
        // not started.
        if (0==timeBegin) {timeBegin = time;}
        if (0==timeLocal) {timeLocal = time;}
        float timeWait = time-timeBegin;
        show = timeWait>wait;
        float dt = time - timeLocal;
        if (dt > Constants.swingTimeHint) {
            this.resetOffset();
            timeLocal = time;
        }
        else {
            // The offset rises, then falls back each cycle, e.g. with swingTimeHint 1, dt 0.3
            // gives 0.3*dy and dt 0.8 gives 0.2*dy; past a full cycle it resets.
            if (dt>0.5f*Constants.swingTimeHint) {dt = Constants.swingTimeHint-dt;}
            this.setOffsetX(dy*dt);
        }
        return true;
    }
    @Override
    public void draw(Canvas canvas) {
        if (show) { canvas.drawText(text, this.getPosX(), this.getPosY(), paint); }
    }
}
