/*
 * Holds the explosions on screen, adding one per bubble and dropping the whole set once none is
 * still animating.
 */
package com.dorvilix.game;

import android.graphics.Canvas;

import gameutil.App;

import java.util.ArrayList;
import java.util.List;

public class ExplosionArray {
    App app;
    List<Explosion> explosions;
    public ExplosionArray(App appIn) {
        this.app = appIn;
        this.explosions = new ArrayList<Explosion>();
    }
    public void addItems(List<BubbleItem> items, float time) {
        if (items != null) {
            for(BubbleItem item: items) {
                this.addItem(item, time);
            }
            // The sound plays once per batch, even for an empty list, but not for null.
            app.playSound(4);
        }
    }
    public void addItem(BubbleItem bubble, float time) {
        this.explosions.add(new Explosion(bubble,time));
   }
   public boolean updatePhysics(float time) {
        boolean update = false;
        for(Explosion item: this.explosions) {
            update |= item.updatePhysics(time);
        }
        // Finished explosions stay in the list while any other still runs.
        if (!update) {this.explosions.clear();}
        return update;
   }
   public void draw(Canvas canvas) {
        for (Explosion item: explosions) {
            item.draw(canvas);
        }
   }
}
