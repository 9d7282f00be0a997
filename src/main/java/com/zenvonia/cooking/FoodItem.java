package com.zenvonia.cooking;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.util.Log;

import com.zenvonia.restaurant.GameConfig;
import com.zenvonia.restaurant.TextureLoader;

/**
 * A food tile that cooks through four bitmap stages with cross-fades, and can also slide onto a
 * plate, spin and wobble through its matrix.
 */
public final class FoodItem extends DrawableObject {
	public int stage;
	public long startTime;
	private long wobbleStart;
	private long slideStart;
	private Paint currentPaint, nextPaint;
	private long slideDuration;
	private float slideStepX;
	private float slideStepY;
	private long spinStart;
	private long spinDuration;
	/**
	 * These paints are static, so every constructor call sets the same shared colours again for
	 * all food items.
	 */
	private static final Paint outlinePaint = new Paint();
	private static final Paint goodPaint = new Paint();
	private static final Paint burntPaint = new Paint();

	private float doneFraction;
	private Bitmap nextBitmap;
	private int category = 0;
	private boolean highlighted = false;
	private boolean sliding = false;
	private boolean spinning = false;
	private boolean selected = false;
	private boolean cooking = false;
	private boolean flipped = false;
	private boolean fresh = true;
	private boolean ready = false;
	private Matrix matrix;
	private float wobbleScale = 0f;
	private float spinAngle = 0f;
	private float spinAccel = -5f;
	private String TAG = "Food extends Drawable Object";

	public FoodItem() {
		borderPaint.setTextSize(24 * GameConfig.scale);
		borderPaint.setTextAlign(Align.CENTER);
		outlinePaint.setColor(Color.WHITE);
		outlinePaint.setStyle(Style.STROKE);
		goodPaint.setColor(Color.YELLOW);
		goodPaint.setStyle(Style.FILL);
		burntPaint.setColor(Color.RED);
		burntPaint.setStyle(Style.FILL);
		doneFraction = 0f;
		currentPaint = new Paint();
		currentPaint.setStyle(Style.STROKE);
		currentPaint.setAlpha(255);
		nextPaint = new Paint();
		nextPaint.setStyle(Style.STROKE);
		// The next-stage paint starts fully transparent, so only the current bitmap shows until
		// cooking fades the next one in.
		nextPaint.setAlpha(0);
		// updateCooking measures elapsed time from this value, so a caller must set it when
		// cooking begins.
		startTime = -1;
		matrix = new Matrix();
		matrix.reset();
		nextBitmap = bitmap;
	}

	/**
	 * Resizes the bounds to the bitmap's size, keeping them centered.
	 */
	public void centerDestRect() {
		if (bitmap != null) {
			// Bounds are resized only when the size differs, so repeated calls leave them
			// unchanged.
			if ((bounds.width() != bitmap.getWidth())
					|| (bounds.height() != bitmap.getHeight())) {
				Log.d(TAG, "updateDstRect");
				// Example: bounds 100 wide with an 80-wide bitmap move left by +10, so the bitmap
				// stays centered. Right is computed from the new left, so this order matters.
				bounds.left = bounds.left
						+ (bounds.width() - bitmap.getWidth()) * 1f / 2f;
				bounds.right = bounds.left + bitmap.getWidth();

				bounds.top = bounds.top
						+ (bounds.height() - bitmap.getHeight()) * 1f / 2f;
				bounds.bottom = bounds.top + bitmap.getHeight();
			}
		}
	}

	/**
	 * Sets the food to use the specified variant.
	 * 
	 * @param variant
	 *            The variant to set to use.
	 */
	public void setVariant(int variant) {
		// The key is created once, then changed in place rather than replaced.
		if (tile == null) {
			tile = new ItemKey(4, variant);
		}
		if (tile.getType() != 4) {
			tile.setType(4);
		}
		if (tile.getIndex() != variant) {
			tile.setIndex(variant);
		}
		this.bitmap = TextureLoader.getTile(4, variant);
		// Bounds are sized from the variant's first tile and centered in frame. Example: frame 100
		// wide with a 60-wide tile gives left = frame.left + 20.
		bounds.left = frame.left + (frame.width() - TextureLoader.getFirstTile(
				tile.getIndex()).getWidth())
				* 1f / 2f;
		bounds.top = frame.top + (frame.height() - TextureLoader.getFirstTile(
				tile.getIndex()).getHeight())
				* 1f / 2f;
		bounds.right = bounds.left
				+ TextureLoader.getFirstTile(tile.getIndex()).getWidth();
		bounds.bottom = bounds.top
				+ TextureLoader.getFirstTile(tile.getIndex()).getHeight();
	}

	/**
	 * Changes the tile if necessary based on how long it has been cooking. Also
	 * updates and sets it progress to the right value to draw the progress bar
	 * for the food's cooking state.
	 * 
	 * @param msec
	 *            The current elapsed time.
	 */
	public void updateCooking(long msec) {
		// Elapsed is in units of 10 ms. Stage 1 fades to 2 over 0-255 (2.55 s), stage 2 runs to
		// 650, stage 3 holds until 905, then fades to 4 by 1160 (11.6 s).
		float elapsed = (msec - startTime) * 1f / 10f;
		if (elapsed < 255) {
			stage = 1;
			bitmap = TextureLoader.getTileOfType(4,
					tile.getIndex(), 1);
			nextBitmap = TextureLoader.getTileOfType(4,
					tile.getIndex(), 2);
			// Example: elapsed 100 gives the current bitmap alpha 155 and the next 100.
			int alpha = 255 - (int) elapsed;
			currentPaint.setAlpha(alpha);
			nextPaint.setAlpha((int) elapsed);
		} else if (elapsed < 650) {
			stage = 2;
			bitmap = TextureLoader.getTileOfType(4,
					tile.getIndex(), 2);
			nextBitmap = TextureLoader.getTileOfType(4,
					tile.getIndex(), 3);
			// The fade spans 255 units of a 395-unit band, so both alphas are clamped. Example:
			// elapsed 600 gives current 0 and next 255 (clamped from 345).
			int alpha = 255 - ((int) elapsed - 255);
			if (alpha < 0) {
				alpha = 0;
			}
			currentPaint.setAlpha(alpha);
			alpha = (int) elapsed - 255;
			if (alpha > 255) {
				alpha = 255;
			}
			nextPaint.setAlpha(alpha);
		} else if (elapsed < 905) {
			stage = 3;
			bitmap = TextureLoader.getTileOfType(4,
					tile.getIndex(), 3);
			nextBitmap = TextureLoader.getTileOfType(4,
					tile.getIndex(), 4);
			// Between 650 and 905 there is no fade; stage 3 shows alone.
			currentPaint.setAlpha(255);
			nextPaint.setAlpha(0);
		} else if (elapsed < 1160) {
			stage = 3;
			bitmap = TextureLoader.getTileOfType(4,
					tile.getIndex(), 3);
			nextBitmap = TextureLoader.getTileOfType(4,
					tile.getIndex(), 4);
			// This band is exactly 255 units wide, so the alphas stay in 0..255 without clamping.
			int alpha = 255 - ((int) elapsed - 905);
			currentPaint.setAlpha(alpha);
			alpha = (int) elapsed - 905;
			nextPaint.setAlpha(alpha);
		} else {
			stage = 4;
			bitmap = TextureLoader.getTileOfType(4,
					tile.getIndex(), 4);
			nextBitmap = bitmap;
			currentPaint.setAlpha(255);
			nextPaint.setAlpha(0);
		}
		// The bar fills to 1 by 650, then restarts from 0 toward 1160. Example: elapsed 900 gives
		// (900-650)/510 ≈ 0.49.
		if (elapsed < 650) {
			doneFraction = elapsed / 650f;
		} else if (elapsed < 1160) {
			doneFraction = (elapsed - 650f) / (1160f - 650f);
		} else {
			doneFraction = 1f;
		}
	}

	/**
	 * Starts the spinning animation for the food item.
	 * 
	 * @param msec
	 *            The elapsed time.
	 * @param duration
	 *            The duration for the spinning animation.
	 */
	public void startSpin(long msec, long duration) {
		spinning = true;
		spinStart = msec;
		spinDuration = duration;
	}

	/**
	 * Starts the sliding animation so the food moves to the center of the
	 * specified plate.
	 * 
	 * @param msec
	 *            The elapsed time.
	 * @param plate
	 *            The plate to slide towards.
	 * @param duration
	 *            The duration for the animation.
	 */
	public void startSlide(long msec, DrawableObject plate, long duration) {
		sliding = true;
		slideStart = msec;
		slideDuration = duration;
		// Offset that centers the food on the plate: plate left + (plate width - food width)/2 -
		// current left.
		float deltaX = plate.getBoundsLeft()
				+ (plate.getBoundsWidth() - bounds.width()) * 1f / 2f
				- bounds.left;
		float deltaY = plate.getBoundsTop()
				+ (plate.getBoundsHeight() - bounds.height()) * 1f / 2f
				- bounds.top;
		// frame keeps the starting bounds; updateSlide offsets from it, not from the moving
		// bounds.
		frame.set(bounds);
		// The steps are pixels per millisecond. A duration of 0 makes them infinite or NaN.
		slideStepX = deltaX * 1f / duration;
		slideStepY = deltaY * 1f / duration;
	}

	public void draw(Canvas c, long msec) {
		// The selected branch wins over sliding and cooking. It draws through the matrix and puts the
		// highlight 10 scaled px above the bounds.
		if (selected == true) {
			if (bitmap == null || bitmap.isRecycled()) {
				bitmap = TextureLoader.getTile(4,
						tile.getIndex());
			}
			c.drawBitmap(bitmap, matrix, null);
			c.drawBitmap(
					TextureLoader.getHighlight(tile.getIndex()),
					bounds.left
							+ (bounds.width() - TextureLoader.getHighlight(
									tile.getIndex()).getWidth()) * 1f / 2f,
					bounds.top
							- TextureLoader.getHighlight(tile.getIndex())
									.getHeight() - 10 * GameConfig.scale, null);
		} else if (sliding == true && spinning == true) {
			if (bitmap == null || bitmap.isRecycled()) {
				bitmap = TextureLoader.getTile(4,
						tile.getIndex());
			}
			c.drawBitmap(bitmap, matrix, null);
		} else if (cooking == true) {
			// Android cannot draw a recycled bitmap, so it is reloaded. Stage 4 has no next stage
			// and reuses its own tile.
			if (nextBitmap == null || nextBitmap.isRecycled()) {
				nextBitmap = TextureLoader
						.getTileOfType(4, 
								tile.getIndex(), stage == 4 ? 4
												: stage + 1);
			}
			// The next stage is drawn first, so the fading current bitmap lies on top.
			if (stage < 4) {
				c.drawBitmap(nextBitmap, null, bounds, nextPaint);
			}
			if (bitmap == null || bitmap.isRecycled()) {
				bitmap = TextureLoader.getTileOfType(4,
						tile.getIndex(), stage);
			}
			c.drawBitmap(bitmap, null, bounds, currentPaint);
		} else {
			super.draw(c);
		}
		if (cooking == true) {
			// cell.column must index the shared pan list, 0..3.
			float left = ((SpinningIcon) Kitchen.getPans().get(cell.column))
					.getLeftEdge();
			float top = ((SpinningIcon) Kitchen.getPans().get(cell.column))
					.getTopEdge();
			float width = ((SpinningIcon) Kitchen.getPans().get(cell.column))
					.getBoundsWidth();
			if (stage < 3) {
				c.drawRect(left, top + 15 * GameConfig.scale, left + width
						* doneFraction, top + 23 * GameConfig.scale, goodPaint);
				c.drawRect(left, top + 15 * GameConfig.scale, left + width, top
						+ 23 * GameConfig.scale, outlinePaint);
			} else if (stage < 4) {
				// Blinks with a 600 ms period, shown while the remainder is at most 300.
				int ddimsec = (int) msec;
				ddimsec = Math.abs(ddimsec) % 600;
				if (ddimsec <= 300) {
					c.drawRect(left, top + 15 * GameConfig.scale, left + width
							* doneFraction, top + 23 * GameConfig.scale,
							burntPaint);
					c.drawRect(left, top + 15 * GameConfig.scale, left + width,
							top + 23 * GameConfig.scale, outlinePaint);
				}
			} else {
				c.drawRect(left, top + 15 * GameConfig.scale, left + width
						* doneFraction, top + 23 * GameConfig.scale, burntPaint);
				c.drawRect(left, top + 15 * GameConfig.scale, left + width, top
						+ 23 * GameConfig.scale, outlinePaint);
			}
			if (stage >= 4) {
				c.drawText("burnt", bounds.centerX(), bounds.centerY()
						+ borderPaint.getTextSize() / 2f, borderPaint);
			}
		}
	}

	/**
	 * Flips the food once; food that is no longer fresh then shows its first
	 * cooking stage.
	 */
	public void flip() {
		// Only the first call has an effect.
		if (flipped == false) {
			flipped = true;
			if (fresh == false) {
				bitmap = TextureLoader.getTileOfType(4,
						tile.getIndex(), 1);
			}
		}
	}

	/**
	 * @return the category
	 */
	public int getCategory() {
		return category;
	}

	/**
	 * @param category
	 */
	public void setCategory(int category) {
		this.category = category;
	}

	/**
	 * @return the cooking
	 */
	public boolean isCooking() {
		return cooking;
	}

	/**
	 * @return the ready
	 */
	public boolean isReady() {
		return ready;
	}

	/**
	 * @param ready
	 */
	public void setReady(boolean ready) {
		this.ready = ready;
	}

	/**
	 * @return the sliding
	 */
	public boolean isSliding() {
		return sliding;
	}

	/**
	 * @return the spinning
	 */
	public boolean isSpinning() {
		return spinning;
	}

	/**
	 * @param wobbleStart
	 */
	public void setWobbleStart(long wobbleStart) {
		this.wobbleStart = wobbleStart;
	}

	/**
	 * @return the selected
	 */
	@Override
	public boolean isVisible() {
		return selected;
	}

	/**
	 * @param visible
	 */
	@Override
	public void setVisible(boolean visible) {
		this.selected = visible;
	}

	/**
	 * Wobbles the food item.
	 * 
	 * @param msec
	 *            The elapsed time.
	 */
	public void wobble(long msec) {
		int interval = 1500;
		// 1500 ms cycle: scale starts at 1.1, peaks at 1.2 at 375 ms, falls to 1.0 at 1125 ms and
		// is back at 1.1 by 1500 ms.
		int dimsec = (int) ((msec - wobbleStart) % interval);
		if (dimsec < interval * 0.25f) {
			wobbleScale = 1.1f + (dimsec * 0.1f / (interval * 0.25f));
		} else if (dimsec < interval * 0.75f) {
			wobbleScale = 1.2f - ((dimsec - interval * 0.25f) * 0.2f / (interval * 0.5f));
		} else if (dimsec <= interval) {
			wobbleScale = 1f + (dimsec - interval * 0.75f) * 0.1f
					/ (interval * 0.25f);
		}
		// The translate keeps the growth centered. Example: width 100 at scale 1.2 shifts left by
		// 10. bitmap must be non-null.
		matrix.setScale(bounds.width() / bitmap.getWidth() * wobbleScale,
				bounds.height() / bitmap.getHeight() * wobbleScale);
		matrix.postTranslate(bounds.left - bounds.width()
				* (wobbleScale - 1f) / 2f, bounds.top - bounds.height()
				* (wobbleScale - 1f) / 2f);
	}

	/**
	 * Sets whether the food is cooking or not.
	 * 
	 * @param cooking
	 */
	public void setCooking(boolean cooking) {
		this.cooking = cooking;
	}

	/**
	 * @return the fresh
	 */
	public boolean isFresh() {
		return fresh;
	}

	/**
	 * Marks the food as no longer fresh.
	 */
	public void markUsed() {
		fresh = false;
	}

	/**
	 * Moves the food along its slide towards the target plate.
	 * 
	 * @param msec
	 */
	public void updateSlide(long msec) {
		// The last step uses the exact end offset, so the food lands on target however late the
		// frame is.
		if (msec >= slideStart + slideDuration) {
			this.setBounds(frame.left + slideStepX * slideDuration, frame.top
					+ slideStepY * slideDuration, frame.width(),
					frame.height());
			sliding = false;
		} else if (msec >= slideStart) {
			this.setBounds(frame.left + (msec - slideStart) * slideStepX,
					frame.top + slideStepY * (msec - slideStart),
					frame.width(), frame.height());
		} else {
			Exception e = new Exception();
		}
	}

	/**
	 * @return the highlighted
	 */
	public boolean isHighlighted() {
		return highlighted;
	}

	/**
	 * @param highlighted
	 */
	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	/**
	 * Spins the food.
	 * 
	 * @param msec
	 *            The elapsed time.
	 */
	public void updateSpin(long msec) {
		if (msec >= spinStart + spinDuration) {
			spinning = false;
		} else if (msec >= spinStart) {
			long dimsec = msec - spinStart;
			if (cell.row == 2) {
				// Row 2 turns twice over the duration, other rows once.
				spinAngle = 360f * 2f / spinDuration * dimsec;
			} else {
				spinAngle = 360f / spinDuration * dimsec;
			}
			float a = spinAccel;
			// The scale follows a parabola that is 1 at both ends and peaks mid-spin. With a = -5
			// and a 1000 ms spin: d1 = 2.5, and at 500 ms the scale is 1 + 6.25/10 = 1.625.
			float d1 = -a * spinDuration * 1f / 2000f;
			float d2 = a * dimsec * 1f / 1000f + d1;
			wobbleScale = (d2 * d2 - d1 * d1) / (spinAccel * 2f) + 1f;
			// The clamp keeps the food from shrinking below its size.
			if (wobbleScale <= 1f) {
				wobbleScale = 1f;
			}
			matrix.setScale(bounds.width() / bitmap.getWidth() * wobbleScale,
					bounds.height() / bitmap.getHeight() * wobbleScale);
			matrix.postTranslate(bounds.left - bounds.width()
					* (wobbleScale - 1f) / 2f, bounds.top - bounds.height()
					* (wobbleScale - 1f) / 2f);
			// Rotation is applied last, about the bounds center, so it turns the already scaled
			// image.
			matrix.postRotate(spinAngle,
					bounds.left + bounds.width() / 2f,
					bounds.top + bounds.height() / 2f);
		}
	}

	/**
	 * @return 100 for food that is not fresh or whose done fraction is at most
	 *         0.1, less the further it has cooked beyond that
	 */
	public int getDonePercent() {
		int percent = 0;
		if (fresh == false) {
			percent = 100;
		} else if (doneFraction <= 0.1f) {
			percent = 100;
		} else {
			// Example: doneFraction 0.5 gives (1 - 0.4) * 100 = 60.
			percent = (int) ((1f - (doneFraction - 0.1f)) * 100);
		}
		return percent;
	}
}
