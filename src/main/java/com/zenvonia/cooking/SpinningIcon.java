/*
 * Draws the pan icon spinning over its bounds once started. start() only takes effect while the
 * icon is hidden, so repeated calls do not restart the spin, and a startTime of 0 counts as not
 * started.
 */
package com.zenvonia.cooking;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.zenvonia.restaurant.TextureLoader;

public final class SpinningIcon extends DrawableObject {
	
	private boolean enabled = false;
	private long startTime = 0;
	private Matrix matrix;
	public SpinningIcon(){
		this.visible = false;
		matrix = new Matrix();
	}
	
	public final void start(long startTime){
		if (!this.visible){
			this.startTime = startTime;
			this.visible = true;
		}
	}
	//rotates the icon around its centre, one degree every 4 ms
	public final void drawSpinner(Canvas c, long currentTime){
		if (this.visible && currentTime >= startTime && startTime != 0){
			float xOffset = (TextureLoader.panIcon.getWidth()-bounds.width())*1f/2f;
			float yOffset = (TextureLoader.panIcon.getHeight()-bounds.height())*1f/2f;
			matrix.setTranslate(bounds.left-xOffset,bounds.top-yOffset);
			// The angle is 360 minus the number of whole 4 ms steps mod 360, so it decreases over
			// time. For example, after 400 ms the icon is rotated 260 degrees about its centre.
			matrix.postRotate(360-(((currentTime-startTime)/4)%360),(bounds.left-xOffset)+TextureLoader.panIcon.getWidth()*1f/2f,(bounds.top-yOffset)+TextureLoader.panIcon.getHeight()*1f/2f);
			c.drawBitmap(TextureLoader.panIcon, matrix, null);
		}
	}
	/**
	 * @param enabled the enabled to set
	 */
	public final void setEnabled(boolean enabled) {
		// enabled is only stored here; drawSpinner does not read it.
		this.enabled = enabled;
	}
	/**
	 * @return the enabled
	 */
	public final boolean isEnabled() {
		return enabled;
	}
}
