/*
 * Creates floating score labels for scored bubbles and adds their points to the info panel. Labels
 * are kept until all of them have expired.
 */
package com.dorvilix.game;

import android.graphics.Canvas;

import com.dorvilix.bblgrab.Constants;

import gameutil.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LabelArray {
    App app;
    List<Label> labels;
    InfoPanel infoPanel;
    float dy;
    Random rand;
    public LabelArray(App appIn, InfoPanel infoPanelIn, float dyIn) {
        this.app = appIn;
        this.infoPanel = infoPanelIn;
        this.dy = dyIn;
        this.labels = new ArrayList<Label>();
        this.rand = new Random();
    }
    public void addItems(List<BubbleItem> items, float time) {
        if (items != null) {
            int i=0;
            int score = 0;
            for(BubbleItem item: items) {
                // The first three items score as they are, the fourth doubles and the fifth
                // triples; for the fourth, i is 3 before the increment, so it becomes 4 and
                // multiplies by 2.
                if (i++>2) {item.multiplyScore(i-2);}
                this.addItem(item,time);
                score += item.getScore();
            }
            infoPanel.addScore(score);
        }
    }
    public void addItem(BubbleItem item, float time) {
        // Random vertical jitter of up to (1-scaleLabel)*dy keeps neighbouring labels from lining
        // up.
        float offset = (1f-Constants.scaleLabel)*rand.nextFloat()*dy;
        float posY = item.getPosY() + offset;
        int score = item.getScore();
        labels.add(new Label(app.getTypeface(),""+score,item.getPosX(),posY,dy,true,time));
    }
    public boolean updatePhysics(float time) {
        boolean update = false;
        for (Label item: labels) {
            update |= item.updatePhysics(time);
        }
        if (!update) {labels.clear();}
        return update;
    }
    public void draw(Canvas canvas) {
        for (Label item: this.labels) {
            item.draw(canvas);
        }
    }
}
