/*
 * Shows a score as a row of digit glyphs that rises and fades for one second near one of four
 * lanes. show() stores the text, start time and slot; update(), called each frame, plays a sound
 * effect the first time, then sets the rise and alpha and turns active off after 1000 ms. draw()
 * reads those values, painting glyph 10 and then one glyph per digit.
 */
package com.zenvonia.cooking;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenvonia.restaurant.GameConfig;
import com.zenvonia.restaurant.SoundManager2;
import com.zenvonia.restaurant.TextureLoader;

@SuppressWarnings("serial")
public final class ScorePopup extends DrawableObject {
	private long startTime = 0;
	private int slot;
	private String scoreText;
	private float riseOffset = 0;
	private boolean active = false;
	private boolean shown = false;
	private Paint textPaint;
	
	public ScorePopup() {
		super();
		textPaint = new Paint();
		textPaint.setAlpha(255);
	}
	
	public void draw(Canvas c, long msec) {
		// startTime of 0 means show() has not run, and the slot must be 0 to 3 because it indexes
		// Plate.laneOffsets.
		if (msec > 0 && startTime > 0 && slot >= 0 && slot < 4) {
			if (msec - startTime > 0 && msec - startTime < 1000) {
				float startx = Plate.laneOffsets[slot] - 50 * GameConfig.scale;
				float starty = 45 * GameConfig.scale + GameConfig.offsetY - riseOffset;
				c.drawBitmap(TextureLoader.digitGlyphs[10], startx, starty, textPaint);
				float currentx = startx + TextureLoader.digitGlyphs[10].getWidth();
				for (int i = 0; i < scoreText.length(); ++i) {
					// Each character must be a decimal digit; any other character makes parseInt
					// throw NumberFormatException.
					int digit = Integer.parseInt(String.valueOf(scoreText.charAt(i)));
					c.drawBitmap(TextureLoader.digitGlyphs[digit], currentx, starty, textPaint);
					currentx += TextureLoader.digitGlyphs[digit].getWidth();
				}
			}
		}
	}
	
	/**
	 * Shows the specified text score at a specified time, near the specified slot.
	 * 
	 * @param score
	 * @param msec
	 * @param slot
	 */
	public void show(String score, long msec, int slot) {
		scoreText = score;
		startTime = msec;
		this.slot = slot;
		active = true;
	}

	/**
	 * @return the active
	 */
	public boolean isActive() {
		return active;
	}
	
	/**
	 * Polls the score popup for new information.
	 * 
	 * @param msec The elapsed time.
	 */
	public boolean update(long msec) {
		if (startTime != 0 && msec >= startTime) {
			if (shown == false) {
				SoundManager2.playEffect(10);
				shown = true;
			}
			if (msec - startTime <= 1000) {
				riseOffset = 10 * GameConfig.scale * 1f * (msec - startTime) / 1000;
				// At 500 ms the popup has risen 5 scaled pixels and its alpha is 255 minus 40, or
				// 215, ending near 175 at one second.
				textPaint.setAlpha(255 - (int)(80f * (msec - startTime) / 1000));
				return true;
			} else {
				// Past 1000 ms only active changes; draw already stops painting once 1000 ms have
				// passed.
				active = false;
			}
		}
		return false;
	}
	
}
