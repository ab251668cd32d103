/*
 * Lowers a top bar by one row height after every shotsPerRound shots. The move eases in over time,
 * and each frame the BubbleArray shifts by the same amount so bubbles follow. setBubbleArray and
 * loadImage must be called before updatePhysics and draw.
 */
package com.dorvilix.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dorvilix.bblgrab.Constants;
import com.dorvilix.bblgrab.R;

public class Girder {
    BubbleArray bubbleArray;
    private float left,right,height;
    private float posY,offsetY;
    private float lastMoveTime;
    float lastOffsetY;
    int counterShot;
    Bitmap cacheBitmap;
    Paint paintShade;

    public Girder(float posYIn, float left, float right, float dy, float time) {
        this.posY = posYIn;
        this.left = left;
        this.right = right;
        this.height = dy;
        lastMoveTime = 0;
        offsetY = 0;
        lastOffsetY = 0;
        counterShot = 0;
        paintShade = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintShade.setColor(0x50000000);
    }

    public void setBubbleArray(BubbleArray bubbleArray_) { bubbleArray = bubbleArray_; }
    public void incCounterShot(float time) {
        // Pre-increment, so the move starts on the shotsPerRound-th call.
        if (Constants.shotsPerRound == ++counterShot) {
            lastMoveTime = time;
            counterShot = 0;
        }
    }

    public void resetCounterShot() { counterShot = 0; }

    public void loadImage(Context context) {
        if (this.cacheBitmap != null) {this.cacheBitmap.recycle();}

        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.girder1);
        this.cacheBitmap = Bitmap.createScaledBitmap(bmp, (int)(right-left), (int)this.height,false);
    }

    public boolean updatePhysics(float time) {
        // lastMoveTime 0 means no move is running.
        if (0 == lastMoveTime) {return false;}

        float timePassed = time-lastMoveTime;
        float dy = Constants.speedGirder*height*timePassed;
        if (dy<height) {
            offsetY = dy;
            // Bubbles get only the change since the last frame, e.g. offsets 10 then 25 move them
            // 10 then 15.
            bubbleArray.move(dy-lastOffsetY);
            lastOffsetY = dy;
        }
        else {
            offsetY = 0f;
            posY += height;
            // The last step moves the remainder, e.g. height 40 after offset 35 moves 5, then the
            // row folds into posY.
            bubbleArray.move(height-lastOffsetY);
            lastOffsetY = 0f;
            lastMoveTime = 0f;
        }
        return true;
    }

    public float getBottomShade() { return this.getPosY()+ 1.5f*height; }

    public void draw(Canvas canvas) {
        // The shade runs from half a row down to half a row below the bar; the bitmap drawn next
        // covers its upper part.
        canvas.drawRect(left,this.getPosY()+ 0.5f*height,right,this.getBottomShade(),this.paintShade);
        canvas.drawBitmap(this.cacheBitmap,left,this.getPosY(),null);
    }
    public float getPosY() { return posY+offsetY;}
    public float getBottom() { return posY+height;}
}
