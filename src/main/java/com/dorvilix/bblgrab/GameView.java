package com.dorvilix.bblgrab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hosts the Playground: it runs a frame on each draw and passes touches on, with the game clock.
 */
public class GameView extends View {

	// Widest game area per height; a wider screen gets borders beside it.
	static final float maxAspect = 0.75f;

	Context parentContext;
	Handler parentHandler;
	Playground playground;
	int world;
	int level;

	// The game clock counts from timeBase and stands still from pauseBegin on.
	long timeBase;
	long pauseBegin = -1;

	public GameView(Context context, Handler handler, int world, int level) {
		super(context);
		parentContext = context;
		parentHandler = handler;
		this.world = world;
		this.level = level;
		timeBase = SystemClock.uptimeMillis();
		playground = new Playground(this);
	}

	public Context getParentContext() {
		return parentContext;
	}

	public Handler getParentHandler() {
		return parentHandler;
	}

	// Game time in seconds.
	float getTime() {
		long now = pauseBegin < 0 ? SystemClock.uptimeMillis() : pauseBegin;
		return (now - timeBase) / 1000f;
	}

	public void setPaused(boolean paused) {
		long now = SystemClock.uptimeMillis();
		if (paused && pauseBegin < 0) {
			pauseBegin = now;
		} else if (!paused && pauseBegin >= 0) {
			timeBase += now - pauseBegin;
			pauseBegin = -1;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The level is laid out once, for the first size.
		if (playground.getRectGame() == null) {
			float width = Math.min(w, maxAspect * h);
			float left = (w - width) / 2f;
			playground.setCanvasSize(w, h);
			playground.setRectGame(new RectF(left, 0, left + width, h));
			playground.setGame(world, level);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float time = getTime();
		try {
			playground.updatePhysics(time);
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		playground.draw(canvas);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			playground.setMotionEvent(MotionEvent.obtain(event), getTime());
		}
		return true;
	}
}
