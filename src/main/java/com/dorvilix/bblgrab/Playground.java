/*
 * Runs one round of the bubble puzzle: the first updatePhysics call builds the level, then each
 * tick applies the pending touch, moves the girder, the bubbles and any grabbed ActiveItem, and
 * checks for a lost or won board before advancing the effect arrays. A touch grabs a bubble whose
 * straight path to the gun is clear, and a second touch shoots it; where it lands,
 * evaluateCollision clears matching sets and drops unsupported ones. gameState is shared by all
 * these steps and moves from INACTIVE through ACTIVE, WAIT and the two CHECK_SHOOT states to DROP,
 * FALL or END. draw needs one update to have run first, since it uses the objects initGame
 * creates, and showEnd posts one result message to the parent's handler when the round is over.
 */
package com.dorvilix.bblgrab;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.MotionEvent;

import com.dorvilix.collide.LineCircle;
import com.dorvilix.engine.CircleF;
import com.dorvilix.engine.LineF;
import com.dorvilix.engine.VectorF;
import com.dorvilix.game.ActiveItem;
import com.dorvilix.game.Bubble;
import com.dorvilix.game.BubbleArray;
import com.dorvilix.game.BubbleFinal;
import com.dorvilix.game.BubbleItem;
import com.dorvilix.game.DropArray;
import com.dorvilix.game.ExplosionArray;
import com.dorvilix.game.FloodFill;
import com.dorvilix.game.Girder;
import com.dorvilix.game.Hint;
import com.dorvilix.game.InfoPanel;
import com.dorvilix.game.LabelArray;
import com.dorvilix.game.Laser;
import com.dorvilix.game.LevelReader;
import com.dorvilix.game.Path;
import com.dorvilix.game.ResourceCache;

import gameutil.App;

import java.util.ArrayList;
import java.util.List;

public class Playground {
	
	/**
	 * States are ordered: every test of the form gameState >= DROP or < DROP treats DROP, FALL and
	 * END as the finished states, so any new state must keep that order.
	 */
	static public final int INACTIVE = 0;
	static public final int ACTIVE = 1;
	static public final int CHECK_SHOOT_BEGIN = 2;
	static public final int WAIT = 3;
	static public final int CHECK_SHOOT_END = 4;
	static public final int DROP = 5;
	static public final int FALL = 6;
	static public final int END = 7;
	
	private int gameState = INACTIVE;
		
	GameView parent;	
	App app;
	
	Path path;
	
	MotionEvent motionEvent;
	/**
	 * Tick time stored with the touch; it is passed to ActiveItem when grabbing or shooting
	 * instead of the tick in which the touch is handled.
	 */
	float timeMotionEvent;	
	
	RectF rectGame;
	Bitmap bmpBackground;
	RectF borderLeft;
	RectF borderRight;
	Paint paintBorder;
	/**
	 * Column width, rectGame width divided by Constants.colCount; most sizes and offsets in the
	 * round are multiples of it.
	 */
	float dx;
	VectorF posGun;	
	
	boolean completed;
	boolean completedShowed;
	
	Canvas canvas;	
	Paint paintFps;
	int canvasWidth;
	int canvasHeight;

	ImageButton btnPause;
	Girder girder;
	BubbleArray bubbles;
	DropArray dropArray;
	InfoPanel infoPanel;
	ExplosionArray explosionArray;
	LabelArray labelArray;
	Laser laser;
	ActiveItem activeItem;
	
	Hint hint1;
	Hint hint2;
	Hint hint3;
	
	int maxScore;
	int counterShot;
	/**
	 * Exit bubbles still to be reached; evaluateCollision subtracts each flood fill's exit count
	 * and clears the whole board when it reaches zero.
	 */
	int bubbleExitCount;
	
	int world;
	int level;
	
	public Playground(GameView parent) {
		this.parent = parent;
		app = ((MainApp)parent.getContext().getApplicationContext()).getApp();
				
		path =  new Path();
		motionEvent = null;
		borderLeft = null;
		borderRight = null;
		
		paintFps = new Paint();
	    paintFps.setAntiAlias( true );
	    paintFps.setColor(Color.WHITE);

	    completed = false;
	    completedShowed = false;
	}
	
	public VectorF getPosGun(){
		return posGun;
	}	
	
	public void setGame(int world, int level){
		this.world = world;
		this.level = level;
	}
	
	public Girder getGirder(){
		return girder;
	}
	
	public void setCanvasSize(int width, int height){
		canvasWidth = width;
		canvasHeight = height;
	}
		
	public RectF getRectGame() {
		return rectGame;
	}
	/**
	 * setCanvasSize must be called first, since the side borders span canvasHeight and reach
	 * canvasWidth. Example: a 480-wide rect with a colCount of 8 gives dx 60 and puts the gun at
	 * the rect's centre, 60 pixels above its bottom.
	 */
	public void setRectGame(RectF rectGame) {
		this.rectGame = rectGame;
		
		dx = rectGame.width() / Constants.colCount;
		posGun = new VectorF(rectGame.centerX(), rectGame.bottom - dx);
		
		paintBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintBorder.setColor(Color.BLACK);
		// A black border is made only for a side with at least one pixel of gap; draw skips the
		// null ones.
		if(rectGame.left >= 1){
			borderLeft = new  RectF(0, 0, rectGame.left, canvasHeight);
		}
		if(rectGame.right <= canvasWidth - 1){
			borderRight = new RectF(rectGame.right, 0, canvasWidth, canvasHeight);
		}
	}
	
	
	/**
	 * Called with the level number as difficulty. The girder is built first because the bubbles
	 * start half a column below its bottom, and the laser comes before bubbles.setPlayground,
	 * which takes its height.
	 */
	private void initGame(int difficulty, float timeTick){
		
		LevelReader bubbleReader = new LevelReader(canvasWidth, canvasHeight);
		
		checkGameEnd = false;
		completedShowed = false;
		counterShot = 0;	
		
		girder = new Girder(rectGame.top, rectGame.left, rectGame.right, dx, timeTick);
		girder.loadImage(parent.getParentContext());
		
		bubbles = bubbleReader.read(parent.getParentContext(), dx,
				rectGame.left, girder.getBottom() + 0.5f * dx,
				0, difficulty);
		
		maxScore = bubbleReader.getMaxScore();
		bubbleExitCount = bubbleReader.getBubbleExitCount();
		bmpBackground = bubbleReader.getBmpBackground();
		girder.setBubbleArray(bubbles);
			
		laser = new Laser(rectGame.bottom - dx * 2f, rectGame.left, rectGame.right, dx * 2f);
		bubbles.setPlayground(posGun, laser.getPosY());
	
		infoPanel = new InfoPanel(parent.getParentContext(), girder.getBottom() - 0.3f * dx, rectGame.left + 0.2f * dx, rectGame.right, dx);
		explosionArray = new ExplosionArray(app);
		labelArray = new LabelArray(app, infoPanel, dx);
		dropArray = new DropArray(app, labelArray, infoPanel, laser, dx);


		// Tutorial hints exist only for the first level of the first world; their positions come
		// from LevelReader.
		if (world == 0 && level ==0){
			
			BubbleItem bi = bubbleReader.getPosHint1();
			String message = parent.getParentContext().getResources().getString(R.string.hint1);
			hint1 = new Hint(app.getTypeface(), message, bi.getPosX(), bi.getPosY(), dx, 0f , Hint.ALIGN_RIGHT);
			
			bi = bubbleReader.getPosHint2();
			message = parent.getParentContext().getResources().getString(R.string.hint2);
			hint2 = new Hint(app.getTypeface(), message, bi.getPosX(), bi.getPosY(), dx, 0.5f , Hint.ALIGN_LEFT);
			
			bi = bubbleReader.getPosHint3();
			message = parent.getParentContext().getResources().getString(R.string.hint3);
			hint3 = new Hint(app.getTypeface(), message, bi.getPosX(), bi.getPosY(), dx, 0.5f , Hint.ALIGN_RIGHT);
		
		}		
		
		btnPause = new ImageButton(rectGame.right - 0.1f * dx, rectGame.top + 0.9f * dx, 0.8f * dx, ResourceCache.getBmpPause());

	}

	/**
	 * Set from dropArray at the end of each tick and consumed by checkEnd on the next, so the
	 * board is rechecked after drops even without a shot.
	 */
	private boolean checkGameEnd;
	
	/**
	 * Returns true only on the tick that initializes the round. Order matters: the touch is
	 * handled before bubbles move, and the end checks run before updateActiveItem, so a
	 * CHECK_SHOOT_BEGIN or CHECK_SHOOT_END set in one tick is seen by checkBubblesDropped or
	 * checkEnd on the next tick before updateActiveItem replaces it. After END only the drop,
	 * explosion, label and laser effects keep moving.
	 */
	public boolean updatePhysics(float timeTick) throws CloneNotSupportedException{
		boolean gameStart = false;
		if(END != gameState){
		
			if (gameState  == INACTIVE){
				initGame(level, timeTick);
				gameState = ACTIVE;
				gameStart = true;				
			}
						
			updateHints(timeTick);
			laser.resetBrightness();

            girder.updatePhysics(timeTick);

			processMotionEvent(timeTick);
			bubbles.updatePhysics(timeTick);
			
			checkEnd();			
			checkBubblesDropped(timeTick);
			checkBubblesHitByLaser(timeTick);

			// Once the round is lost, the grabbed item stops updating and processGameOver drives
			// the fall.
			if(DROP == gameState || FALL == gameState){
			
				girder.resetCounterShot();
				processGameOver(timeTick);
			
			}else{
				updateActiveItem(timeTick);
			}
		}
				
		dropArray.updatePhysics(timeTick);
		checkGameEnd = dropArray.getCheckGameEnd();
		dropArray.resetCheckGameEnd();
		
		explosionArray.updatePhysics(timeTick);
		labelArray.updatePhysics(timeTick);
		
		laser.updatePhysics(timeTick);
		
		// showEnd runs in DROP, FALL and END but posts only after the drop animation is empty.
		if(gameState >= DROP){
			showEnd();				
		}
		
		return gameStart;

	}

	/**
	 * Only one hint is live at a time: hint2 waits until hint1 is null and hint3 until hint2 is
	 * null, matching the order processMotionEvent clears them.
	 */
	private void updateHints(float timeTick){
		if(hint1 != null){
			hint1.updatePhysics(timeTick);
		}
		
		if(hint1 == null && hint2 != null){
			hint2.updatePhysics(timeTick);
		}
		
		if(hint2 == null && hint3 != null){
			hint3.updatePhysics(timeTick);
		}
	}		
	
	/**
	 * A grabbed item reporting WAIT right after ACTIVE yields a single CHECK_SHOOT_BEGIN tick,
	 * which lets checkBubblesDropped test the board left behind; later WAIT ticks stay in WAIT.
	 * When the item finishes, a clone of its bubble joins the array before evaluateCollision, so
	 * the flood fill starts from the placed bubble.
	 */
	private void updateActiveItem(float timeTick) throws CloneNotSupportedException{
		if(gameState < DROP){
			if(activeItem == null){
				gameState = WAIT;
			}else{
				activeItem.updatePhysics(timeTick);
				
				if (ActiveItem.WAIT == activeItem.getAction()){
					if(ACTIVE == gameState){
						gameState = CHECK_SHOOT_BEGIN;
					}else{
						gameState = WAIT;
					}
				}else{					
					gameState = ACTIVE;
				}
				
				if(activeItem.finished()){
					BubbleItem bi = (BubbleItem) activeItem.getBubbleItem().clone();
					bubbles.addBubbleItem(bi);
					activeItem = null;
					evaluateCollision(bi, timeTick);
					gameState = CHECK_SHOOT_END;
					counterShot ++;
					girder.incCounterShot(timeTick);
				}
			}
		}
	}
	
	/**
	 * A hit counts when the fill from source reaches any exit bubble or holds at least three
	 * items; otherwise nothing changes and false is returned. For example, a fill of three items
	 * with no exits explodes all three, while a fill of two is left in place. When the last exit
	 * is reached the whole array explodes instead, and any bubbles left hanging after the removal
	 * drop away.
	 */
	public boolean evaluateCollision(BubbleItem source, float timeTick){
		boolean collision = true;
								
		FloodFill floodFill = new FloodFill(bubbles);
		floodFill.resetProcessedFlag();
		List<BubbleItem> recycleList = floodFill.getFill(source);
	
		if(floodFill.getBubbleExitCount() > 0 || recycleList.size() > 2){
					
			bubbleExitCount -= floodFill.getBubbleExitCount();
			if(bubbleExitCount == 0){
				recycleList = bubbles.getAll();
			}
			explosionArray.addItems(recycleList, timeTick);
			// Labels appear Constants.labelDelay after their explosions start.
			labelArray.addItems(recycleList, timeTick + Constants.labelDelay);

			bubbles.removeItems(recycleList);

            List<BubbleItem> dropList = getHangingItems();

            if(dropList.size() > 0){

                dropArray.reset(dropList, true, timeTick);
				bubbles.removeItems(dropList);
			}
		}else{
			collision = false;
		}
		return collision;
	}

    /**
     * Floods connected bubbles regardless of group; a connected set is collected for dropping when
     * the unprocessed bubble that seeds it is not in the first row. The processed flags left by
     * each fill keep a set from being seeded twice.
     */
    private List<BubbleItem> getHangingItems(){
        List<BubbleItem> dropList = new ArrayList<BubbleItem>();
        FloodFill floodFill = new FloodFill(bubbles);
        floodFill.resetProcessedFlag();
        floodFill.IgnoreGroupId();
        for(BubbleItem item : bubbles){
            if(!item.isProcessed()){
                List<BubbleItem> dropItem = floodFill.getFill(item);
                if (dropItem.size() > 0){
                    if (!bubbles.isFirstRow(item)){
                        dropList.addAll(dropItem);
                    }
                }
            }
        }
        return dropList;
    }
	
	/**
	 * Draw order is stacking order: background and borders, girder, bubbles clipped below the
	 * girder's shade, falling drops, the grabbed item, then panel, effects, laser, the current
	 * hint and the pause button on top.
	 */
	public void draw(Canvas canvas){
		this.canvas = canvas; 
		
		if(bmpBackground == null)
			canvas.drawColor(Color.BLACK);
		else{
			canvas.drawBitmap(bmpBackground, 0, 0, null);
		}
		
		if(borderLeft != null)
			canvas.drawRect(borderLeft, paintBorder);
		if(borderRight != null)
			canvas.drawRect(borderRight, paintBorder);
		
		girder.draw(canvas);
		bubbles.setTopShadeClip(girder.getBottomShade());
		bubbles.draw(canvas);
		
		dropArray.draw(canvas);
		
		if(activeItem != null){
			activeItem.draw(canvas);
		}
		
		infoPanel.draw(canvas);
		explosionArray.draw(canvas);
		labelArray.draw(canvas);
		
		laser.draw(canvas);
		
		if(hint1 != null){
			hint1.draw(canvas);
		}
		if(hint1 == null && hint2 != null){
			hint2.draw(canvas);
		}
		if(hint2 == null && hint3 != null){
			hint3.draw(canvas);
		}
		btnPause.draw(canvas);				
	}
	
	public void drawFps(Canvas canvas, int fps){
		 		
	}
	
	/**
	 * Only the latest touch before a tick is kept; processMotionEvent clears it after handling.
	 */
	public synchronized void setMotionEvent(MotionEvent e, float timeTick){
		motionEvent = e;
		timeMotionEvent = timeTick;
	}
	
	static  final private int IMPOSSIBLE_TO_PLAY  = 1;
	static  final private int BUBBLE_DROPPED = 2;
	static  final private int END_REACHED  = 3;
		
	/**
	 * Selects the game-over text in showEnd; it is not set for a completed round.
	 */
	private int gameEndReason;
	
	/**
	 * Acts only in the single CHECK_SHOOT_BEGIN tick: if taking the grabbed bubble left others
	 * unsupported, they fall and the round is lost.
	 */
	public void checkBubblesDropped(float timeTick){
		if(CHECK_SHOOT_BEGIN == gameState){
			
			List<BubbleItem> dropList = getHangingItems();
								
			if(dropList.size() > 0){
			
				dropArray.reset(dropList, false, timeTick);
				bubbles.removeItems(dropList);									
				
				gameEndReason = BUBBLE_DROPPED;
				gameState = DROP;
				
			}
		}
	}
	
	/**
	 * A bubble at the laser line ends the round, and every bubble moves into the drop animation.
	 */
	public void checkBubblesHitByLaser(float timeTick){
		if(bubbles.isLaserCollision()){
			dropArray.reset(bubbles.getAll(), false, timeTick);
			bubbles.removeItems(bubbles.getAll());
		
			gameEndReason = END_REACHED;
			gameState = DROP;
		}
	}	
	
	/**
	 * Counts plain Bubble items and non-silver BubbleFinal items per group id, matching exact
	 * classes so subclasses are not counted. No BubbleFinal left means the level is won; an exit
	 * group with no plain bubbles of its group, or more members than them, ends the round as
	 * IMPOSSIBLE_TO_PLAY. Example: two exits of a group against one bubble of it is a loss.
	 */
	public void checkEnd(){
				
		boolean destroyableFound = false;
		
		if(CHECK_SHOOT_END == gameState || checkGameEnd){

			checkGameEnd = false;
			
			SparseIntArray mapBubble = new  SparseIntArray();
			SparseIntArray mapBubbleExit = new  SparseIntArray();
			
			for(BubbleItem item : bubbles){
				
				int val; 
				
				if(item.getClass().equals(Bubble.class)){
					// SparseIntArray.get returns 0 for a missing key and stored counts start at 1,
					// so 0 means the group is new.
					val = mapBubble.get(item.getGroupId());
					if(val == 0){
						mapBubble.append(item.getGroupId(), 1);
					}else{
						mapBubble.put(item.getGroupId(), val + 1);
					}
				}
				
				if(item.getClass().equals(BubbleFinal.class)){
					destroyableFound = true;
					if(ResourceCache.getColorFromId(ResourceCache.SILVER) != item.getGroupId()){
						val = mapBubbleExit.get(item.getGroupId());							
						if(val == 0){
							mapBubbleExit.append(item.getGroupId(), 1);
						}else{
							mapBubbleExit.put(item.getGroupId(), val + 1);
						}
					}
				}

			}
			
			if (destroyableFound){
				int idx;
				int val;
				int key;
				
				for(int i = 0; i < mapBubbleExit.size(); i++){
					key = mapBubbleExit.keyAt(i);
					val = mapBubbleExit.get(key);
					
					idx = mapBubble.indexOfKey(key);
					if(idx < 0){
						gameState = END;
						completed = false;
						gameEndReason = IMPOSSIBLE_TO_PLAY;
						return;
					}else if(val > mapBubble.get(key)){
						gameState = END;
						completed = false;
						gameEndReason = IMPOSSIBLE_TO_PLAY;
						return;
					}
				}	
			}else{
				gameState = END;
				completed = true;
				return;
			}
		}
	}
	
	/**
	 * While in DROP, waits until dropArray.updatePhysics returns false, then moves every remaining
	 * bubble into the drop animation and switches to FALL so this happens once. Copying into a
	 * list first lets removeItems run after the iteration ends.
	 */
	public void processGameOver(float timeTick){
				
		if(FALL != gameState){
			if(!dropArray.updatePhysics(timeTick)){

                List<BubbleItem> dropList = new ArrayList<BubbleItem>();
                for(BubbleItem item : bubbles){
                    dropList.add(item);
                }
                bubbles.removeItems(dropList);
                dropArray.reset(dropList, false, timeTick);

                gameState = FALL;
			}
		}
		
	}
	
	/**
	 * Every path clears the pending touch, so each touch is handled once. Touches below the laser
	 * line are ignored. With no grabbed item, the first touched bubble is grabbed if canGrab
	 * allows, otherwise it is nudged toward the gun; with a grabbed item waiting, the touch
	 * becomes the shot target.
	 */
	public void processMotionEvent(float timeTick) throws CloneNotSupportedException{
		
		if(motionEvent != null){
			if(motionEvent.getY() > laser.getPosY()){
				setMotionEvent(null, 0);
				return;
			}
			// evaluate button click
			if(btnPause.clicked(motionEvent.getX(), motionEvent.getY())){
				setMotionEvent(null, 0);
				showPause();
				return;
			}
			
			// resolve hints
			if(hint2 == null && hint3 != null)
				hint3 = null;
				
			if(hint1 == null && hint2 != null)
				hint2 = null;

			if(hint1 != null)
				hint1 = null;
			
			// check end
			if(gameState >= DROP){
				setMotionEvent(null, 0);
				return;
			}
				
			// look for touched bubble
			if(activeItem == null){
				
				path.clear();
				
				for(BubbleItem b: bubbles){
					if(b.isTouched(motionEvent)){	
						if(canGrab(b)){
							
							app.playSound(1);
							activeItem =  new ActiveItem(this, b, Constants.speedGrab * dx, timeMotionEvent);
							bubbles.removeItem(b);
							
						}else{
							app.playSound(2);
    						bubbles.setFloatingItem(b, posGun, timeTick);
						}
						break;
					}
				}
			}else{
				if(ActiveItem.WAIT == activeItem.getAction()){
					app.playSound(3);
					activeItem.shoot(new PointF(motionEvent.getX(), motionEvent.getY()), timeMotionEvent);
				}	
	
			}
	
			setMotionEvent(null, 0);
		}
	}
	
	
	/**
	 * A bubble that allows grabbing is grabbable only if the segment from it to the gun touches no
	 * other bubble; the collider is bound to line and circle once, and each pass only moves circle
	 * to the next bubble.
	 */
	private boolean canGrab(BubbleItem selection){

        boolean grabbable = false;

		if(selection.canGrab()){
            VectorF selectionPos = new VectorF(selection.getPosX(), selection.getPosY());
            VectorF gunPos = new VectorF(posGun);

            VectorF obstruction = new VectorF();
			CircleF circle = new CircleF();

			LineF line = new LineF(selectionPos, gunPos);
			line.setBoundBegin();

			LineCircle collider = new LineCircle();
			collider.set(line, circle);

			grabbable = true;

			for(BubbleItem item : bubbles){
				if(item.getId() != selection.getId()){
					obstruction.set(item.getPosX(), item.getPosY());
					circle.set(obstruction, item.getRadius());
					
					if(collider.isCollision()){
						grabbable = false;
						break;
					}
				}
			}
		}
        return grabbable;
    }
	
	
	/**
	 * Tests the path from start to dest against every bubble and keeps the nearest hit by path
	 * length, writing its contact centre into center and marking points in path. The hit bubble is
	 * then pushed along its own centre minus center: a bubble at (10,10) with contact centre
	 * (8,10) gets the target (12,10).
	 */
	public boolean isCollision(VectorF start, VectorF dest, VectorF center, float timeTick){
		
		boolean collision = false;
			
		LineF line = new LineF(start, dest);
		line.setBoundEnd();
		
		VectorF pos = new VectorF();
		CircleF circle = new CircleF();
			
		LineCircle collider = new LineCircle();
		float lenMin = Float.MAX_VALUE;
		BubbleItem bi = null;
			
		for(BubbleItem b1 : bubbles){
			if(b1 != null){
				pos.set(b1.getPosX(), b1.getPosY());
				circle.set(pos, b1.getRadius());

				collider.set(line, circle);
				
				if(collider.isCollision()){
					if(collider.getLenPath() < lenMin ){
						lenMin = collider.getLenPath();
					
						VectorF x = collider.getX1();
						center.set(collider.getC1());
						
						bi = b1;
						
						path.add(x, 0.75f * dx, Color.CYAN);
						path.add(center, 0.75f * dx, Color.WHITE);
					}
				}	
			}
		}
			
		if(lenMin < Float.MAX_VALUE){
			VectorF v = new VectorF(bi.getPosX(), bi.getPosY());
			v.sub(center);
			// setFloatingItem takes a point to float toward: the one beyond the bubble, away from
			// the contact.
			v.add(new VectorF(bi.getPosX(), bi.getPosY()));
			bubbles.setFloatingItem(bi, v, timeTick);

			collision = true;
		}
		
		return collision;
	}
	
	/**
	 * Posts a message whose "wnd" value is 2 to the parent handler; showEnd uses 1.
	 */
	private void showPause(){
		Bundle bundle = new Bundle();
		bundle.putInt("wnd", 2);
		Message msg = parent.getHandler().obtainMessage();
		msg.setData(bundle);	
		parent.getParentHandler().sendMessage(msg);
	}
	
	/**
	 * Posts once, when completedShowed is false and no drops remain, muting the laser first. Stars
	 * are (score - maxScore) * 2 / maxScore in integer math: with maxScore 100, a score of 150
	 * gives 1 and 200 gives 2. A lost round sends score -1 and the reason text for gameEndReason.
	 */
	private void showEnd(){ 
			
		String text;
		
		if (!completedShowed && dropArray.isEmpty()){
			
			Bundle bundle = new Bundle();		
			Message msg = parent.getHandler().obtainMessage();

			dropArray.muteLaser();
			
			bundle.putInt("wnd", 1);
			
			if(completed){

				bundle.putInt("score", infoPanel.getScore());
				bundle.putInt("star", ((infoPanel.getScore() - maxScore) * 2) / maxScore);
				text = String.format(parent.getParentContext().getString(R.string.level_completed), infoPanel.getScore());
					
			}else{

				bundle.putInt("score", -1);
				bundle.putInt("star", 0);
				
				text = parent.getParentContext().getString(R.string.game_over);
				text += "\n\n";
				
				switch(gameEndReason){
				case IMPOSSIBLE_TO_PLAY:
					text += parent.getParentContext().getString(R.string.impossible_to_play);
					break;
				case BUBBLE_DROPPED:
					text += parent.getParentContext().getString(R.string.bubble_dropped);
					break;
				case END_REACHED:
					text += parent.getParentContext().getString(R.string.end_reached);
					break;
				}
				
				text += "\n\n";
				text += parent.getParentContext().getString(R.string.play_again);
			}
			
			bundle.putString("message", text);
			msg.setData(bundle);	
			parent.getParentHandler().sendMessage(msg);
			
			completedShowed = true;
		}
	}
}
