/*
 * Models one order plate. It slides in from the right to its lane, waits there while toppings are
 * added, ages through warning and fail frames, then slides off to the left. The methods form a
 * sequence: setTiming, then updatePosition until state is 2, then checkTimeout and checkBonus each
 * frame, then startDrop and updateDrop until state is 4. Static arrays hold each lane's customer
 * and the scaled lane x positions, which updateLanePositions fills from the current scale.
 */
package com.zenvonia.cooking;

import android.graphics.Canvas;
import android.util.Log;

import com.zenvonia.restaurant.GameConfig;
import com.zenvonia.restaurant.TextureLoader;

import java.util.ArrayList;

public final class Plate extends DrawableObject {
	private boolean active = false;

	//who's in the lane?
	public static int[] casualLaneIds = {-1,-1,-1,-1};
	/**
	 * casualLaneIds applies when gameMode is 0, timeModeLaneIds when it is 1. Any other mode reports
	 * every customer free.
	 */
	public static int[] timeModeLaneIds = {-1,-1,-1,-1};
	
	//lane location
	private static float[] lanePositions = {150f,330f,510f,690f};

	/**
	 * These stay -1 until updateLanePositions runs. For example, with scale 1.5 lane 0 becomes
	 * 225.
	 */
	public static float[] laneOffsets = {-1f,-1f,-1f,-1f};

	//game mechanics
	private int lane;
	/**
	 * 2 marks arrival at the lane, 3 a drop in progress and 4 a finished drop.
	 */
	private int state;
	private static int plateCount = 0;

	//extra seconds added to the timeout limits once the chain bonus triggers
	private long chainDelay = 0;

	private long startTime;
	private long duration;
	/**
	 * Set when the plate reaches its lane; checkTimeout measures waiting time from it.
	 */
	private long pressTime;
	
	private long chainStart = 0;

	private ArrayList scores = new ArrayList();
	private ArrayList hitFlags = new ArrayList();
	private int imageIndex = 0;
	
	private int difficulty = 10;
	
	//what treats are on it
	private ArrayList hits = new ArrayList();
	
	//never cleared
	private ArrayList allHits;
	
	public Plate(){
		hits.clear();
		allHits = new ArrayList();
		allHits.clear();
		scores.clear();
		hitFlags.clear();
		cell = new Cell(1,plateCount);		
		plateCount++;
	}
	public static void updateLanePositions(){
		for (int t=0;t<lanePositions.length;t++){
			laneOffsets[t] = lanePositions[t] * GameConfig.scale;
		}		
	}

	
	/**
	 * A customer is free when no slot of the current mode's array holds its id. For example, in
	 * mode 0 with casualLaneIds {3,-1,-1,-1}, customer 3 is busy and 5 is free. Passing -1 returns
	 * false while any slot is empty.
	 */
	public static boolean isCustomerFree(int customer){
		if (GameConfig.gameMode == 0){
			for (int t=0;t<Plate.casualLaneIds.length;t++){
				if (Plate.casualLaneIds[t] == customer){
					return false;
				}
			}
		} else if (GameConfig.gameMode == 1){
			for (int t=0;t<Plate.timeModeLaneIds.length;t++){
				if (Plate.timeModeLaneIds[t] == customer){
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Before startTime nothing moves. From startTime+duration on, the plate snaps to its lane,
	 * enters state 2 and stamps pressTime, and every later call stamps it again.
	 */
	public final void updatePosition(long currentTime){
		if (currentTime >= startTime+duration){
			setBounds(laneOffsets[lane] + GameConfig.offsetX,this.getBoundsTop(),this.getBoundsWidth(),this.getBoundsHeight());
			state = 2;
			pressTime = currentTime;
		} else if (currentTime >= startTime){
			//linear motion
			float speed = (((float)((800f * GameConfig.scale) + (GameConfig.offsetX*2) - laneOffsets[lane])*1f)/(duration*1f));
			// The left edge travels from 800*scale+3*offsetX to the lane offset plus offsetX. For
			// example, with scale 1, offsets 0, lane 1 (330) and duration 2000, the speed is 0.235
			// px/ms, so x is 565 after 1000 ms.
			float distanceTraveled = speed * (float)(currentTime-startTime);
			setBounds(((800f * GameConfig.scale) + (GameConfig.offsetX*2) - distanceTraveled)+GameConfig.offsetX, this.getBoundsTop(), this.getBoundsWidth(),this.getBoundsHeight());
		}		
	}
	
	public final void setTiming(long timeStart, long durationTime,int lanePosition){
		this.startTime = timeStart;
		this.duration = durationTime;
		this.lane = lanePosition;
	}
	
	/**
	 * The frame bitmap is cached and reloaded only when null or recycled, so the show methods
	 * replace it directly. In state 2 an order dialog sits left of the plate, and one or two
	 * topping highlights are centred in a 112*scale-wide area; further toppings are not drawn.
	 */
	@Override
	public final void draw(Canvas c){	
		if (tile != null){
			if (this.bitmap == null || this.bitmap.isRecycled()){
				bitmap = TextureLoader.getFrame(tile.getIndex(), imageIndex);
			}
			c.drawBitmap(bitmap, null, bounds, null);
			
			
			if (hits.size() > 0 && state == 2) {							
				float startScoreX = bounds.left - TextureLoader.orderDialog.getWidth();
				float icon0X = startScoreX+(20*GameConfig.scale);
				float startScoreY = bounds.bottom - TextureLoader.orderDialog.getHeight();
				c.drawBitmap(TextureLoader.orderDialog, icon0X, startScoreY, null);		
				if (hits.size() == 1){
					Integer i = (Integer)hits.get(0);
					c.drawBitmap(TextureLoader.getHighlight(i.intValue()), icon0X+((GameConfig.scale*112)-TextureLoader.getHighlight(i.intValue()).getWidth())*1f/2f, startScoreY+(TextureLoader.orderDialog.getHeight()-TextureLoader.getHighlight(i.intValue()).getHeight())*1f/2f-(10*GameConfig.scale), null);					
				} else if (hits.size() == 2){					
					//render 2 highlights, the first one above the centre
					Integer t = (Integer)hits.get(0);								
					c.drawBitmap(TextureLoader.getHighlight(t.intValue()), icon0X+((GameConfig.scale*112)-TextureLoader.getHighlight(t.intValue()).getWidth())*1f/2f, startScoreY+(TextureLoader.orderDialog.getHeight()-TextureLoader.getHighlight(t.intValue()).getHeight())*1f/2f-(12*GameConfig.scale), null);					
					//the second one below it.
					Integer i = (Integer)hits.get(1);
					c.drawBitmap(TextureLoader.getHighlight(i.intValue()), icon0X+((GameConfig.scale*112)-TextureLoader.getHighlight(i.intValue()).getWidth())*1f/2f, startScoreY+(TextureLoader.orderDialog.getHeight()-TextureLoader.getHighlight(i.intValue()).getHeight())*1f/2f+(10*GameConfig.scale), null);
				}
			}
		}
		
	}

	public final void addScoreEntry(boolean hit, float points) {
		scores.add(new Float(points));
		hitFlags.add(new Boolean(hit));
	}
	
	/**
	 * Only the first two entries count, with each score scaled by 200. Both hit at 0.5 and 0.8
	 * gives (int)(100+160)+40 = 300, and one hit at 0.5 gives 100+200 = 300. A lone hit at 0.5
	 * gives 100 and a lone miss 160, while no entries logs an error and returns 0.
	 */
	public final int getScore(){
		
		//each graded topping is worth up to 200 points of accuracy
		
		if (hitFlags.size() >= 2) {
			if (((Boolean)hitFlags.get(0)).booleanValue() && ((Boolean)hitFlags.get(1)).booleanValue()){
				//hit both toppings
				int base = 40; //perfect combo

				int modifier = (int)(((Float)scores.get(0)).floatValue() * 200f + ((Float)scores.get(1)).floatValue() * 200f);
				return modifier + base;			
				
			} else if (((Boolean)hitFlags.get(0)).booleanValue() && !((Boolean)hitFlags.get(1)).booleanValue()){
				//hit one, just get one score's worth
				int base = 200;
				int modifier = (int)(((Float)scores.get(0)).floatValue() * 200f);

				return modifier + base;												
			} else if (!((Boolean)hitFlags.get(0)).booleanValue() && ((Boolean)hitFlags.get(1)).booleanValue()){
				int base = 200;
				int modifier = (int)(((Float)scores.get(1)).floatValue() * 200f);

				return modifier + base;							
			} else if (!((Boolean)hitFlags.get(0)).booleanValue() && !((Boolean)hitFlags.get(1)).booleanValue()){
				//hit neither, flat 375 points
				int base = 175;
				int modifier = 200;
				return modifier + base; 
			}
		} else if (hitFlags.size() > 0){
			if (((Boolean)hitFlags.get(0)).booleanValue() ){
				//hit one, just get one score's worth
				int base = 0;
				int modifier = (int)(((Float)scores.get(0)).floatValue() * 200f);

				return modifier + base;												 			
			} else {
				int base = 0;
				int modifier = 160;
				return modifier + base;				
			}
		} 			
		Log.d("Plate", "error in getScore");
		return 0;
	}
	
	/**
	 * hits holds the current toppings, and allHits keeps every topping ever added; markChainStart
	 * compares the two.
	 */
	public final void addHit(int toppingNumber){
		hits.add(new Integer(toppingNumber));
		allHits.add(new Integer(toppingNumber));
	}

	public final void startDrop(long timeStart){
		this.startTime = timeStart;
		this.duration = 1000;
		this.state = 3;
	}

	/**
	 * @return the hits
	 */
	public final ArrayList getHits() {
		// Returns the live list, so removals made through it show up in draw and markChainStart.
		return hits;
	}
	/**
	 * @param state state of plate
	 */
	public final void setState(int state){
		this.state = state;
	}
	
	/**
	 * After a 500 ms pause the plate slides left for duration ms, its x falling from the lane
	 * offset plus offsetX to -(width*scale)-offsetX. State becomes 4 at startTime+duration+500.
	 */
	public final void updateDrop(long currentTime){
		if (currentTime >= startTime+duration+500){
			state = 4;
		} else if (currentTime >= startTime+500){
			//linear motion after a 500 ms pause
			float speed = ((float)(this.getBoundsWidth()*GameConfig.scale + (GameConfig.offsetX*2) + laneOffsets[lane])*1f)/(float)(duration*1f);
			float distanceTraveled = speed * (float)(currentTime-startTime-500);
			setBounds((laneOffsets[lane] - distanceTraveled)+GameConfig.offsetX, this.getBoundsTop(), this.getBoundsWidth(), this.getBoundsHeight());
		}				
	}
	public final int getLane() {
		return lane;
	}
	
	public final void setDifficulty(int level){
		difficulty = level;
	}
	
	/**
	 * Thresholds are seconds since pressTime: 30, 50 and 60, each plus chainDelay, times the
	 * difficulty multiplier. For example, multiplier 1 and chainDelay 6 give frame 3 from 36 s,
	 * the shaking fail frame from 56 s, and true only after 66 s.
	 */
	public final boolean checkTimeout(long currentTime) {		
		//burned. 
		if (((currentTime-pressTime)*1f)/1000f > (60+chainDelay)*LevelTable.getMultiplier(difficulty)){
			return true;
		} else if  (((currentTime-pressTime)*1f)/1000f >= (50+chainDelay)*LevelTable.getMultiplier(difficulty)){
			//fail frame, shaking
			this.showFail();
			if (LevelTable.coinFlip()){
				int offset = LevelTable.randomOffset();
				// The shake is applied to frame rather than to the current bounds, so offsets do
				// not build up between calls.
				bounds.top = frame.top + offset;
				bounds.bottom = frame.bottom + offset;
			}			
		} else if  (((currentTime-pressTime)*1f)/1000f >= (30+chainDelay)*LevelTable.getMultiplier(difficulty)){
			this.imageIndex = 3;
			this.bitmap = TextureLoader.getFrame(tile.getIndex(), imageIndex);
		}		
		return false;
	}
	
	public final void markChainStart(long timeValue){
		// hits and allHits grow together in addHit, so sizes 1 and 2 occur only after entries were
		// removed from hits through getHits and another topping was added. Only the first such
		// time is kept.
		if (chainStart == 0 && hits.size() == 1 && allHits.size() == 2){
			chainStart = timeValue;
		}		
	}

	public final void checkBonus(long currentTime) {
		// Within 6000 ms of chainStart, each call sets chainDelay to 6, adding six seconds to
		// every checkTimeout threshold, and shows the bonus frame. chainDelay stays 6 after the
		// window closes.
		if (chainStart > 0 && currentTime >= chainStart && (currentTime-chainStart < 6000)){
			chainDelay = 6;
			//bonus anim.
			showBonus();
		}
	}

	public final void showBonus() {
		this.imageIndex = 1;
		this.bitmap = TextureLoader.getFrame(tile.getIndex(), imageIndex);
	}
	public final void showFail() {
		this.imageIndex = 2;
		this.bitmap = TextureLoader.getFrame(tile.getIndex(), imageIndex);

	}
	/**
	 * @return the state
	 */
	public final int getState() {
		return state;
	}
}
