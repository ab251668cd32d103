/*
 * Keeps a running score and shows it as "Score: N" in a static label at the given position.
 */
package com.dorvilix.game;

import android.content.Context;
import android.graphics.Canvas;

import com.dorvilix.bblgrab.MainApp;

import gameutil.App;

public class InfoPanel {
    Label lblLevel;
    Label lblScore;
    Context context;
    int score;
    public InfoPanel(Context context, float posY, float left, float right, float dy) {
        App app = ((MainApp) context.getApplicationContext()).getApp();
        lblScore = new Label(app.getTypeface(),"",left,posY,dy,false,0);
        score = 0;
        // Adding 0 sets the text to "Score: 0" before any points arrive.
        this.addScore(0);
    }
    public void addScore(int scoreIn) {
        score += scoreIn;
        lblScore.setText("Score: "+ score);
    }
    public int getScore() {return score;}

    public void draw(Canvas canvas) {
        lblScore.draw(canvas);
    }
}
