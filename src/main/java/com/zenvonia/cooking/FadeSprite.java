/*
 * Animates the level-up banner over one second. Each frame, animate() sets alpha and bounds from
 * the current time, and draw() paints the banner with that alpha at the bounds' top-left corner.
 * setStartTime must run first, since every phase is measured from startTime.
 */
package com.zenvonia.cooking;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenvonia.restaurant.GameConfig;
import com.zenvonia.restaurant.TextureLoader;

public final class FadeSprite extends DrawableObject {
	private Paint paint = new Paint();
	private long startTime;
	private int alpha;

	public final void setStartTime(long value){
		startTime = value;
	}

	@Override
	public final void draw(Canvas c){
		paint.setAlpha(alpha);
		c.drawBitmap(TextureLoader.levelUpBanner, bounds.left,bounds.top,paint);
	}

	//fades in while rising to the centre, holds, then fades out while rising further
	public final boolean animate(long currentTime) {

		if (currentTime < startTime){
			return false;
		}
		// Fade in over 200 ms while rising from y = scale*480. For example, at 100 ms alpha is
		// 127, and at 200 ms the top reaches (scale*480 - height)/2, the centred spot the hold
		// phase uses.
		if (currentTime < startTime+200){
			alpha = (int)(255*(currentTime-startTime)*1f/200f);
			float speed = (((float)(GameConfig.scale * 480f)+getBoundsHeight())*1f/2f/(200f));
			float offset = (GameConfig.scale * 480f) - (speed * (currentTime-startTime));
			setBounds(GameConfig.scale * 270f + GameConfig.offsetX,offset + GameConfig.offsetY,getBoundsWidth(),getBoundsHeight());
			return true;
		} else if (currentTime < startTime+1000-200){
			alpha = 255;
			setBounds(GameConfig.scale * 270f + GameConfig.offsetX,(GameConfig.scale * 480f - getBoundsHeight()) * 1f / 2f + GameConfig.offsetY,getBoundsWidth(),getBoundsHeight());
			return true;			
		} else if (currentTime < startTime+1000){
			// Fade out from 800 to 1000 ms at the same rising speed, so the top ends at minus the
			// banner height, just above the top edge.
			alpha = 255-(int)(255*(currentTime-(startTime+1000-200))*1f/200f);
			float speed = (((float)(GameConfig.scale *  480f) + getBoundsHeight())*1f/2f/200f);
			float offset = (GameConfig.scale * 480f - getBoundsHeight()) * 1f / 2f - (speed * (currentTime-(startTime+1000-200)));
			setBounds(GameConfig.scale * 270f + GameConfig.offsetX,offset + GameConfig.offsetY,getBoundsWidth(),getBoundsHeight());
			return true;			
		} else {
			return false;
		}
	}
}
