/*
 * Builds the burst effect for one bubble: 2 to 5 Bursts with random size, position, brightness and
 * start delay. They are updated and drawn together until none is still active.
 */
package com.dorvilix.game;

import android.graphics.Canvas;

import com.dorvilix.bblgrab.Constants;
import com.dorvilix.engine.VectorF;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Explosion {
    List<Burst> bursts;
    float timeBegin;
   public Explosion(BubbleItem bubble, float timeBegin) {
        // -1 is opaque white, used when the item is not a Bubble with its own colour.
        int color = -1;
        if (bubble instanceof Bubble) { color = ((Bubble)bubble).getColor(); }
        final Random rand = new Random();
        int max = rand.nextInt(4)+2;

        bursts = new ArrayList<Burst>();
        for(int i=0;i<max;i++) {
            // Radius is 0.5 to 2.5 times the bubble's, and the centre is jittered up to half a
            // radius each way.
            float radius = bubble.getRadius()*(0.5f+2 *rand.nextFloat());
            float posX = bubble.getPosX()+bubble.getRadius()*(0.5f-rand.nextFloat());
            float posY = bubble.getPosY()+bubble.getRadius()*(0.5f-rand.nextFloat());
            VectorF pos = new VectorF(posX,posY);
            int burstColor = ColorUtils.increaseLum(color, 1.2f + 0.4f*rand.nextFloat());
            float burstBegin = timeBegin+Constants.burstDelay*rand.nextFloat();
            bursts.add(new Burst(pos,radius,burstColor,burstBegin));
        }
    }
    public boolean updatePhysics(float time) {
        boolean update = false;
        for(Burst item: bursts) {
            update |= item.updatePhysics(time);
        }
        // Once every burst reports done, the list is emptied so later draws paint nothing.
        if (!update) {bursts.clear();}
        return update;
    }
    public void draw(Canvas canvas) {
        for (Burst item: bursts) {
            item.draw(canvas);
        }
    }
}
