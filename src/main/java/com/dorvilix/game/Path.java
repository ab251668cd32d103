/*
 * Keeps an ordered list of cross markers and draws them in the order they were added; clear
 * empties the list so it can be filled again.
 */
package com.dorvilix.game;

import android.graphics.Canvas;

import com.dorvilix.engine.VectorF;

import java.util.ArrayList;
import java.util.List;

public class Path {
    List<Node> path;
 
    public Path() {
        path = new ArrayList<Node>();
    }
 
    public void add(VectorF pos, float size, int color) {
        path.add(new Node(pos, size, color));
    }
 
    public void draw(Canvas canvas) {
        for (Node i: path) {
            i.draw(canvas);
        }
    }
    
    public void clear() {
    	path.clear();
    }
}
