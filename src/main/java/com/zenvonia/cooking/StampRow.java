/*
 * Keeps static state for up to three miss stamps drawn in a row. recordTime counts each miss and
 * stores the first three times, drawIcons animates each stamp from its recorded time, and reset
 * clears everything. Because all of this state is static and shared, reset must run before the
 * class is reused.
 */
package com.zenvonia.cooking;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.zenvonia.restaurant.GameConfig;
import com.zenvonia.restaurant.SoundManager2;
import com.zenvonia.restaurant.TextureLoader;

public final class StampRow {
	private static int count = 0;
	private static long firstTime = 0;
	private static long secondTime = 0;
	private static long thirdTime = 0;
	private static boolean firstDone = false;
	private static boolean secondDone = false;
	private static boolean thirdDone = false;

	private static Matrix matrix = new Matrix();

	public static int getCount(){
		return count;
	}
	public static void recordTime(long startTime){
		// count keeps rising past three, but only three times are stored and at most three stamps
		// are drawn.
		count++;
		if (count == 1){
			firstTime = startTime;
		} else if (count == 2){
			secondTime = startTime;
		} else if (count == 3){
			thirdTime = startTime;
		}		
	}
	
	//each stamp shrinks in for 150 ms, then shakes until 350 ms
	public static void drawIcons(Canvas c, long currentTime){
		// A recorded time of 0 skips the animation and draws the stamp at rest.
		if (count > 0) {
			//draw the first one
			float xOffset = 0f;
			float yOffset = 0f;
			
			matrix.reset();
			// In the first 150 ms the scale falls from 2 to 1 (1.5 at 75 ms), anchored at the
			// top-left corner because scaling comes before translation. From 150 to 350 ms the
			// stamp shakes by randomOffset() minus 4*scale on each axis, and after that it sits
			// still.
			if (firstTime != 0 && currentTime < firstTime + 350){
				
				if (currentTime >= firstTime+150){
					// The Done flag makes sound effect 6 play once per stamp, on the first frame
					// of its shake.
					if (!firstDone) {
						SoundManager2.playEffect(6);
						firstDone = true;
					}
					xOffset = (LevelTable.randomOffset()-4 * GameConfig.scale); 
					yOffset = (LevelTable.randomOffset()-4 * GameConfig.scale); 
				} else if (currentTime >= firstTime) {
					float scaleAmount = 2 - ((currentTime-firstTime)*1f*1f/150f);							
					matrix.setScale(scaleAmount,scaleAmount);
				}
			}
			// Stamps sit 45*scale apart, at scaled x 582, 627 and 672, with the game offsets
			// added.
			matrix.postTranslate(xOffset + 582 * GameConfig.scale+GameConfig.offsetX, yOffset + 8 * GameConfig.scale+GameConfig.offsetY);
			c.drawBitmap(TextureLoader.missMark, matrix,null);			
		}
		if (count >= 2) {			
			float xOffset = 0f;
			float yOffset = 0f;
			
			matrix.reset();
			if (secondTime != 0 && currentTime < secondTime+350){
				if (currentTime >= secondTime+150){
					xOffset = (LevelTable.randomOffset()-4 * GameConfig.scale); 
					yOffset = (LevelTable.randomOffset()-4 * GameConfig.scale); 
					if (!secondDone) {
						SoundManager2.playEffect(6);
						secondDone = true;
					}
				} else if (currentTime >= secondTime) {
					float scaleAmount = 2 - ((currentTime-secondTime)*1f*1f/150f);							
					matrix.setScale(scaleAmount,scaleAmount);
				}
			}
			matrix.postTranslate(xOffset + 627 * GameConfig.scale+GameConfig.offsetX, yOffset + 8 * GameConfig.scale+GameConfig.offsetY);
			c.drawBitmap(TextureLoader.missMark, matrix,null);			
		} 
		if (count >= 3) {
			float xOffset = 0f;
			float yOffset = 0f;
			
			matrix.reset();
			if (thirdTime != 0 && currentTime < thirdTime+350){
				if (currentTime >= thirdTime+150){
					xOffset = (LevelTable.randomOffset()-4 * GameConfig.scale); 
					yOffset = (LevelTable.randomOffset()-4 * GameConfig.scale); 
					if (!thirdDone) {
						SoundManager2.playEffect(6);
						thirdDone = true;
					}
				} else if (currentTime >= thirdTime) {
					float scaleAmount = 2 - ((currentTime-thirdTime)*1f*1f/150f);							
					matrix.setScale(scaleAmount,scaleAmount);
				}
			}
			matrix.postTranslate(xOffset + 672 * GameConfig.scale+GameConfig.offsetX, yOffset + 8 * GameConfig.scale+GameConfig.offsetY);
			c.drawBitmap(TextureLoader.missMark, matrix,null);			
		}
	}
	
	public static void reset(){
		count = 0;
		firstTime = 0;
		secondTime = 0;
		thirdTime = 0;
		firstDone = false;
		secondDone = false;
		thirdDone = false;
	}
}
