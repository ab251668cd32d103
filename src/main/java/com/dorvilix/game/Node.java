/*
 * Draws a plus-shaped marker: a horizontal and a vertical line of the given color, each size long,
 * crossing at the stored position.
 */
package com.dorvilix.game;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dorvilix.engine.VectorF;

public class Node {
    VectorF pos;
    float size;
    int color;
 
    public Node(VectorF pos, float size, int color) {
        this.pos = pos;
        this.size = size;
        this.color = color;
    }
 
    public void draw(Canvas canvas) {
        Paint p = new Paint();
        p.setColor(color);
        // Each arm reaches half the size to either side, so size 10 at (50, 20) spans x 45 to 55
        // and y 15 to 25.
        float halfSize = size / 2;
        canvas.drawLine(pos.getX() - halfSize, pos.getY(), pos.getX() + halfSize, pos.getY(), p);
        canvas.drawLine(pos.getX(), pos.getY() - halfSize, pos.getX(), pos.getY() + halfSize, p);
    }
}
