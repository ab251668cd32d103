/*
 * A text label that is either static or, when animated, floats upward from its start for labelTime
 * and then stops drawing.
 */
package com.dorvilix.game;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.dorvilix.bblgrab.Constants;

public class Label extends PointItem {
    float height, width;
    float dy;
    Paint paint;
    String text;
    boolean animation;
    float timeBegin;
    boolean update;

    Label(Typeface tf, String text_, float x, float y, float dy, boolean animate, float timeBegin) {
        super(x,y);
        text = text_;
        this.timeBegin = timeBegin;
        this.dy = dy;
        animation = animate;
        Rect bounds = new Rect();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Constants.scaleLabel*dy);
        paint.setTypeface(tf);
        paint.setStrokeWidth(2);
        // Stroke style draws outlined glyphs with a 2 pixel line.
        paint.setStyle(Paint.Style.STROKE);
        paint.setShadowLayer(5,2,2, Color.BLACK);
        paint.getTextBounds(text, 0, text.length(), bounds);
        this.height = bounds.height();
        // Size is measured once from the constructor text; setText leaves width and height as they
        // were.
        this.width = bounds.width();
        this.update=true;
    }

    public boolean updatePhysics(float time) {
        float dt = time-timeBegin;
        // The offset rises by speedLabel*dy per unit of time; once labelTime passes, update stays
        // false.
        if (dt> Constants.labelTime) {this.update=false;}
        else {this.setOffsetY(-Constants.speedLabel*dt*this.dy);}
        return this.update;
    }

    public void setText(String text_) {
        this.text = text_;
    }
    @Override
    public void draw(Canvas canvas) {
        if (animation) {
            if (this.update) {
                // Animated labels are centred on the point by half their size; static ones use the
                // point as the text start and baseline.
                float x = this.getPosX()-width/2;
                float y = this.getPosY()-height/2;
                canvas.drawText(text, x, y, paint);
            }
        }
        else {
            canvas.drawText(text, this.getPosX(), this.getPosY(), paint);
        }
    }
}
