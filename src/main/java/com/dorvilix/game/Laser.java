/*
 * Draws a horizontal laser that glows brighter as falling bubbles approach. adjustBrightness keeps
 * the smallest distance seen, updatePhysics turns it into brighter colours, and draw paints seven
 * parallel lines from faint edges to a bright core. resetBrightness sets the distance to
 * Float.MAX_VALUE, so no glow shows until a position arrives.
 */
package com.dorvilix.game;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Laser {
    private float left,right;
    private float posY;
    private float threshold;
    private int color1,color2,color3;
    private int opacity1,opacity2;
    private Paint paint;
    private float distY;

    /**
     * threshold is the distance from the line at which the glow starts.
     */
    public Laser(float posYIn, float left, float right, float threshold) {
        this.posY = posYIn;
        this.left = left;
        this.right = right;
        this.threshold = threshold;
        this.paint = new Paint();
        this.resetBrightness();
        this.setDefaultColor();
    }

    private void setDefaultColor() {
        // Colours carry no alpha; the opacities are ORed in at the end of updatePhysics.
        this.color1=0x00ff0000;         this.opacity1=0x0f000000;
        this.color2=0x00ff0000;         this.opacity2=0xa0000000;
        this.color3=0x00faebd7;
    }

    public void resetBrightness() {
        this.distY = Float.MAX_VALUE;
    }
    public void adjustBrightness(float offsetY) {
        float distTmp = this.posY-offsetY;
        // Items at or below the line count as distance 0, the strongest glow.
        distTmp = Math.max(0, distTmp);
        if (distTmp < distY) {distY=distTmp;}
    }
    public boolean updatePhysics(float time) {
        boolean ret = false;
        // Colours restart from defaults each frame so brightening does not compound.
        setDefaultColor();
        if (distY < threshold ) {
            ret=true;
            // The factor runs from 0 at the threshold to 1 at the line, e.g. distY = threshold / 4
            // gives 0.75.
            float factor = (threshold-distY)/threshold;
            // At factor 1 the outer, middle and core lightness scale by 1.5, 1.8 and 2, each
            // capped at 240.
            color1= ColorUtils.increaseLum(color1,1f+0.5f*factor);
            color2= ColorUtils.increaseLum(color2,1f+0.8f*factor);
            color3= ColorUtils.increaseLum(color3,1f+factor);
        }
        color1|=opacity1;
        color2|=opacity2;
        color3|=0xff000000;
        return ret;
    }

    public void draw(Canvas canvas) {
        // Lines pair up symmetrically about posY at offsets 3, 2 and 1, with the core line on
        // posY.
        paint.setColor(0x0fff0000);
        canvas.drawLine(this.left,this.posY-3,this.right,this.posY-3,paint);
        canvas.drawLine(this.left,this.posY+3,this.right,this.posY+3,paint);
        paint.setColor(this.color1);
        canvas.drawLine(this.left,this.posY-2,this.right,this.posY-2,paint);
        canvas.drawLine(this.left,this.posY+2,this.right,this.posY+2,paint);
        paint.setColor(this.color2);
        canvas.drawLine(this.left,this.posY-1,this.right,this.posY-1,paint);
        canvas.drawLine(this.left,this.posY+1,this.right,this.posY+1,paint);
        paint.setColor(this.color3);
        canvas.drawLine(this.left,this.posY,this.right,this.posY,paint);

    }

    public float getPosY() {return this.posY;}
}
