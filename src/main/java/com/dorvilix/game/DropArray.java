/*
 * Animates unsupported bubbles falling. Each one accelerates down from a staggered start, and once
 * it passes the laser line it is removed and handed to an explosion, a score label and the score
 * panel. reset loads a batch and updatePhysics must run each frame before draw. checkGameEnd stays
 * set from when a BubbleFinal hits the laser until resetCheckGameEnd.
 */
package com.dorvilix.game;

import android.graphics.Canvas;

import com.dorvilix.bblgrab.Constants;

import gameutil.App;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class DropArray {
    App app;
    Laser laser;
    LabelArray labelArray;
    ExplosionArray explosionArray;
    InfoPanel infoPanel;
    boolean createLabels;
    private class Drop {
        BubbleItem drop;
        float timeOffset;
        Drop(BubbleItem bubbleItem) {
            // The offset lies in [-0.05, 0.05).
            this.drop = bubbleItem;
            // small random timing offset per drop
            timeOffset = 0.1f*new Random().nextFloat()-0.05f;
        }
    }
    private List<Drop> drops;
    float dy;
    float timeBegin;
    float lowestPosY;
    boolean laserPlayed = false;
    boolean checkGameEnd;

    public DropArray(App app, LabelArray labelArray, InfoPanel infoPanel, Laser laser, float dy) {
        this.checkGameEnd = false;
        this.app = app;
        this.laser = laser;
        this.dy = dy;
        this.labelArray = labelArray;
        this.infoPanel = infoPanel;
        drops = new ArrayList<Drop>();
        explosionArray = new ExplosionArray(app);
    }

    public void reset(List<BubbleItem> dropsIn, boolean createLabels, float timeBegin) {
        this.checkGameEnd = false;
        // With labels off, the sound counts as already played, so only a labelled batch plays it.
        this.laserPlayed = !createLabels;
        this.drops.clear();
        this.createLabels = createLabels;
        for (BubbleItem item : dropsIn) {
            item.multiplyScore(2);
            this.drops.add(new Drop(item));
        }
        this.timeBegin = timeBegin;
        // lowestPosY is the largest original y, the drop nearest the bottom; an empty list keeps
        // the old value.
        if (dropsIn.size() > 0) {
            lowestPosY = dropsIn.get(0).getOrigPosY();
            for (BubbleItem item : dropsIn) {
                if (item.getOrigPosY()>lowestPosY) {lowestPosY = item.getOrigPosY();}
            }
        }
    }
    public void muteLaser() { laserPlayed = true; }
    public boolean isEmpty() { return drops.size()==0; }
    public boolean updatePhysics(float time) {
        boolean ret = false;
        for(Drop item: drops) {
            float posYDiff = lowestPosY-item.drop.getOrigPosY();
            // Drops above the lowest one start later by accelerationDelay per row height, e.g. two
            // rows up waits 2*accelerationDelay.
            float dt = time-timeBegin-Constants.accelerationDelay*(posYDiff/dy)-item.timeOffset;
            dt = Math.max(0, dt);
            // Free fall of 0.5*a*t^2 in row heights; clamping dt to 0 keeps waiting drops at their
            // origin.
            float offset = 0.5f*Constants.accelerationDrop*dt*dt*dy;
            item.drop.setOffsetY(offset);
            laser.adjustBrightness(item.drop.getPosY());
            ret = true;
        }

        Iterator<Drop> it = drops.iterator();
        while (it.hasNext()) {
            BubbleItem bubble = it.next().drop;
            // A drop past the laser is pinned to the line so its explosion and label start there.
            if (bubble.getPosY() > laser.getPosY()) {
                // Exact class match, so subclasses do not set the flag.
                if (bubble.getClass().equals(BubbleFinal.class)) {checkGameEnd = true;}
                bubble.setPosY(laser.getPosY());
                explosionArray.addItem(bubble,time);
                if (this.createLabels) {
                    infoPanel.addScore(bubble.getScore());
                    // separate labelTime with explosionTime
                    labelArray.addItem(bubble, Constants.labelDelay+time);
                }
                it.remove();
                // play the laser sound only once per reset
                if (!laserPlayed && this.createLabels) {
                    app.playSound(5);
                    laserPlayed = true;
                }
                ret = true;
            }
        }
        // Non-short-circuit |= so both arrays always update.
        ret |= explosionArray.updatePhysics(time);
        ret |= labelArray.updatePhysics(time);
        return ret;
    }

    public void draw(Canvas canvas) {
        // Every shade is drawn before any drop so no shade covers a bubble.
        for (Drop item : drops) { item.drop.drawShade(canvas); }
        for (Drop item : drops) { item.drop.draw(canvas); }
        explosionArray.draw(canvas);
        labelArray.draw(canvas);
    }

    public boolean getCheckGameEnd() { return checkGameEnd; }

    public void resetCheckGameEnd() { checkGameEnd=false; }

}
