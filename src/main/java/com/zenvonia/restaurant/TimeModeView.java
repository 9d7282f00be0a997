/*
 * Draws the timed restaurant mode on a SurfaceView and drives its redraw loop through a handler.
 * While loading, loadingRunnable calls drawLoading every 10 ms. Once the game runs, frameRunnable
 * calls drawFrame, which advances gameLogic while playing and then draws the background, HUD,
 * world and the pause or game-over overlay for the current state. The clock lives in static
 * fields: pauseGame freezes it and resumeGame shifts pausedAt so that play time continues, and
 * reset must run before a new round. Touches go from onDown to gameLogic. surfaceChanged starts
 * the right loop, and surfaceDestroyed stops both.
 */
package com.zenvonia.restaurant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenvonia.cooking.FoodItem;
import com.zenvonia.cooking.Plate;
import com.zenvonia.cooking.ScorePopup;

import java.util.ArrayList;

/**
 * Surface view for the timed mode. state holds the screen phase: 4 while loading, 2 while playing,
 * 1 while paused, 3 once time is up. GameConfig.offsetX and GameConfig.offsetY are used throughout
 * as the horizontal and vertical offsets of the 800 by 480 play area, which is scaled by
 * GameConfig.scale.
 */
public final class TimeModeView extends SurfaceView implements
		GestureDetector.OnGestureListener, SurfaceHolder.Callback {
	/**
	 * TimeModeHandler that both redraw runnables are posted on; the pause and game-over screens
	 * also send it message 7 while a button is shown pressed.
	 */
	final Handler handler;
	final Runnable frameRunnable;
	final Runnable loadingRunnable;

	SurfaceHolder holder;
	/**
	 * Supplied through setGameObjects; drawHud and drawWorld read it, so it must be set before the
	 * first frame in states 1 to 3.
	 */
	TimeModeBoard gameObjects;
	TimeModeController gameLogic;
	Paint textPaint;
	Paint borderPaint;
	private final String logTag;
	int state;
	/**
	 * Black bars over the area left and right of the scaled play area; set in surfaceChanged and
	 * drawn last on every frame.
	 */
	RectF leftBorder;
	RectF rightBorder;
	Matrix matrix;
	/**
	 * Created in surfaceChanged; drawFrame dereferences it, so surfaceChanged must run before the
	 * first frame.
	 */
	Rect surfaceRect;
	/**
	 * True between surfaceCreated and surfaceDestroyed; both redraw loops repost themselves only
	 * while it holds.
	 */
	boolean surfaceReady = false;
	/**
	 * Once set, drawLoading stops reposting itself.
	 */
	boolean loadingFinished = false;
	/**
	 * When set in the paused state, the help screen is drawn over the pause menu; resumeGame and
	 * reset clear it.
	 */
	boolean overlayVisible = false;
	/**
	 * Decides in surfaceChanged whether to restart the loading loop or the frame loop.
	 */
	boolean resourcesLoaded = false;
	TimeModeActivity activity;
	/**
	 * Keeps the game-over sound to one call per round; reset sets it back.
	 */
	private boolean gameOverSoundPending = true;
	/**
	 * Game clock in milliseconds: wall time minus pausedAt while playing, held at baseTime while
	 * paused. Static, so every instance shares it.
	 */
	static long elapsedTime;
	/**
	 * Length of the start banner animation; 0 means it is finished for this round.
	 */
	public static long animDuration = 1000;
	private static long gameOverStart = 0;
	static long startTime = 0;
	/**
	 * On pause both fields take the current clock. On resume, pausedAt becomes now minus baseTime,
	 * so the clock carries on from the paused value. Example: paused at 50,000 and resumed at wall
	 * time 80,000 gives pausedAt 30,000, so at wall time 80,500 the clock reads 50,500.
	 */
	static long baseTime = 0;
	static long pausedAt = 0;
	/**
	 * Counts drawLoading calls; its value mod 20 picks how many loading dots show.
	 */
	static int loadingFrame = 0;
	static int threadCount = 0;
	/**
	 * Makes the countdown sound start once per round; reset sets it back.
	 */
	private boolean countdownSoundPending = true;
	/**
	 * Code of the button shown pressed: 9 restart, 10 menu, and in the pause menu also 11 sound
	 * and 12 help.
	 */
	public int selection = 0;
	/**
	 * The loading image is drawn at alpha 255 minus this value, so 220 gives 35.
	 */
	int fadeAlpha = 220;
	private TimeModeThread handlerThread;

	public TimeModeView(TimeModeActivity activity) {
		super(activity);
		this.logTag = "TimeModeView";
		this.handler = new TimeModeHandler(this);
		this.frameRunnable = new TimeModeRefreshTask(this);
		this.loadingRunnable = new TimeModeTickTask(this);
		this.activity = activity;
		this.gameLogic = new TimeModeController(this);
		this.textPaint = new Paint();
		this.textPaint.setTypeface(TextureLoader.watertownTypeface);
		this.borderPaint = new Paint();
		this.borderPaint.setColor(Color.BLACK);
		this.leftBorder = new RectF();
		this.rightBorder = new RectF();
		this.matrix = new Matrix();
		this.state = 4;
		this.holder = getHolder();
		this.holder.addCallback(this);
		setId(98);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Draws the food tiles, the countdown timer, the current and best scores and the pause button;
	 * in state 2 it can also switch state to 3 when time runs out.
	 */
	private void drawHud(Canvas canvas) {
		for (FoodItem food : (ArrayList<FoodItem>) this.gameObjects.getTiles()) {
			if (food != null)

				food.draw(canvas, elapsedTime);
		}

		// The first second after startTime does not count down. Example: 61,500 ms after start
		// gives (61,500 - 1,000) / 1,000 = 60, so 60 seconds remain and the timer shows 1:00.
		long everySecond = 1000L;
		long elapsed = (elapsedTime - startTime - everySecond)
				/ everySecond;
		if (elapsed < 0L) {
			elapsed = 0L;
		}

		// Past 120 seconds the game ends and remainingTime stays 0. drawHud keeps running in state
		// 3, so gameOverStart is set again on every later frame.
		int remainingTime = 0;
		if (elapsed <= 120L) {
			remainingTime = (int) (120L - elapsed);
		} else {
			this.state = 3;
			gameOverStart = elapsedTime;
		}

		// Starts key 5 music once, when five or fewer seconds remain.
		if (remainingTime <= 5 && this.countdownSoundPending) {
			SoundManager2.playMusic();
			this.countdownSoundPending = false;
		}

		int hours, minutes, seconds;

		// Splits the remaining seconds into minutes and seconds: 75 gives 1 minute and 15 seconds.
		hours = (int) (remainingTime / 3600);
		remainingTime = remainingTime - hours * 3600;
		minutes = (int) (remainingTime / 60);
		seconds = (int) (remainingTime % 60);
		int offset = 0;
		if (minutes >= 10) {
			canvas.drawBitmap(TextureLoader.digitFrames[(int) (minutes / 10)],
					GameConfig.scale * 644.0f + GameConfig.offsetX,
					GameConfig.scale * 7.0f + GameConfig.offsetY, null);
			offset = TextureLoader.digitFrames[(int) (minutes / 10)].getWidth();
		}
		// Each x position adds the widths of the glyphs already drawn to its left, so digits of
		// different width stay packed; the seconds start from 646 rather than 644, leaving a small
		// gap after the separator.
		if (seconds >= 0) {
			canvas.drawBitmap(TextureLoader.digitFrames[(int) (minutes % 10)],
					offset + GameConfig.scale * 644.0f + GameConfig.offsetX,
					GameConfig.scale * 7.0f + GameConfig.offsetY, null);
			canvas.drawBitmap(
					TextureLoader.separatorBitmap,
					offset
							+ GameConfig.scale
							* 644.0f
							+ TextureLoader.digitFrames[(int) (minutes % 10)]
									.getWidth() + GameConfig.offsetX, 5
							* GameConfig.scale + GameConfig.offsetY, null);
			canvas.drawBitmap(
					TextureLoader.digitFrames[(int) (seconds / 10)],
					offset
							+ GameConfig.scale
							* 646.0f
							+ TextureLoader.digitFrames[(int) (minutes % 10)]
									.getWidth()
							+ TextureLoader.separatorBitmap.getWidth()
							+ GameConfig.offsetX, GameConfig.scale * 7.0f
							+ GameConfig.offsetY, null);
			canvas.drawBitmap(
					TextureLoader.digitFrames[(int) (seconds % 10)],
					offset
							+ GameConfig.scale
							* 646.0f
							+ TextureLoader.digitFrames[(int) (minutes % 10)]
									.getWidth()
							+ TextureLoader.separatorBitmap.getWidth()
							+ TextureLoader.digitFrames[(int) (seconds / 10)]
									.getWidth() + GameConfig.offsetX,
					GameConfig.scale * 7.0f + GameConfig.offsetY, null);
		}
		int score = this.gameLogic.getScore();
		String scoreStr = String.valueOf(score);
		float x = 73.0f * GameConfig.scale + GameConfig.offsetX;
		float y = GameConfig.scale * 26.0f + GameConfig.offsetY;
		this.textPaint.reset();
		this.textPaint.setColor(Color.YELLOW);
		this.textPaint.setTextSize(27.0f * GameConfig.scale);
		this.textPaint.setAntiAlias(true);

		canvas.drawText(scoreStr, x, y, this.textPaint);
		// The stored best is only read here: a score above it is shown in its place, so the best
		// line follows the live score.
		int bestScore = this.activity.getTimeBestScore();
		String bestScoreStr = String.valueOf(bestScore);
		if (score > bestScore) {
			bestScoreStr = String.valueOf(score);
		}
		float x1 = 62.0f * GameConfig.scale + GameConfig.offsetX;
		float y1 = 50.0f * GameConfig.scale + GameConfig.offsetY;
		this.textPaint.reset();
		this.textPaint.setColor(Color.RED);
		this.textPaint.setTextSize(24.0f * GameConfig.scale);
		this.textPaint.setAntiAlias(true);
		canvas.drawText(bestScoreStr, x1, y1, this.textPaint);

		canvas.drawBitmap(TextureLoader.pauseButton, 745.0F * GameConfig.scale
				+ GameConfig.offsetX, 10.0F * GameConfig.scale
				+ GameConfig.offsetY, null);
	}

	/**
	 * Draw order is the layering: plates first, then the kitchen bar 142 scaled units down
	 * covering them, then active score popups on top.
	 */
	final void drawWorld(Canvas canvas) {
		for (Plate plate : (ArrayList<Plate>) this.gameObjects.getPlates()) {
			if (plate != null)

				plate.draw(canvas);
		}

		canvas.drawBitmap(TextureLoader.kitchenHud, GameConfig.offsetX,
				GameConfig.offsetY + GameConfig.scale * 142.0f, null);

		for (ScorePopup drawable : (ArrayList<ScorePopup>) this.gameLogic.getPopups()) {
			if ((drawable != null) && (drawable.isActive()))

				drawable.draw(canvas, elapsedTime);
		}
	}

	/**
	 * Draws the game-over panel with its score, best score and buttons; on the first call each
	 * round it stops both music sources and plays key 9.
	 */
	final void drawGameOverPanel(Canvas canvas) {
		if (this.gameOverSoundPending) {
			MusicPlayer.release();
			SoundManager2.stopMusic();
			SoundManager2.playEffect(9);
			this.gameOverSoundPending = false;
		}

		// Uses the same clock as elapsedTime, so it can be compared with gameOverStart.
		long now = System.currentTimeMillis() - pausedAt;
		float animationOffset = 0.0F;
		// Animates only while a start time is set; once 1000 ms have passed the panel rests at
		// offset 0.
		if (gameOverStart != 0 && now >= gameOverStart) {
			if (now - gameOverStart >= 1000) {
				animationOffset = 0;
				gameOverStart = 0;
			} else {
				// The offset falls linearly from 430*scale + offsetY to 0 over 1000 ms. At 250 ms
				// in, it is 750/1000 of that distance.
				animationOffset = ((1000 - (now - gameOverStart))
						* ((430.0f * GameConfig.scale + GameConfig.offsetY) * 1 / 1000));
			}
		}
		canvas.drawBitmap(TextureLoader.gameOverPanel, 73.0f * GameConfig.scale
				+ GameConfig.offsetX, 50.0f * GameConfig.scale
				+ GameConfig.offsetY + animationOffset, null);
		canvas.drawBitmap(TextureLoader.buttonMenu, 299.0f * GameConfig.scale
				+ GameConfig.offsetX, GameConfig.scale * 333.0f
				+ GameConfig.offsetY + animationOffset, null);
		canvas.drawBitmap(TextureLoader.buttonRestart, 420.0f * GameConfig.scale
				+ GameConfig.offsetX, GameConfig.scale * 333.0f
				+ GameConfig.offsetY + animationOffset, null);

		int score = this.gameLogic.getScore();
		String scoreStr = String.valueOf(score);
		this.textPaint.reset();
		this.textPaint.setColor(Color.YELLOW);
		this.textPaint.setTextSize(40.0f * GameConfig.scale);
		this.textPaint.setAntiAlias(true);

		float scoreTextWidth = 0.0F;
		// Text width is the sum of per-character widths, used to centre the number.
		float scoreCharWidths[] = new float[scoreStr.length()];
		this.textPaint.getTextWidths(scoreStr, scoreCharWidths);
		for (float charWidth : scoreCharWidths) {
			scoreTextWidth += charWidth;
		}

		// Centred in a box 280 scaled units wide starting at 100. At scale 1 with no offset, a
		// 60-pixel-wide string starts at 100 + (280 - 60) / 2 = 210.
		canvas.drawText(
				scoreStr,
				GameConfig.scale * 100.0f + (GameConfig.scale * 280.0f - scoreTextWidth)
						* 1 / 2 + GameConfig.offsetX, GameConfig.scale
						* 276.0f + GameConfig.offsetY + animationOffset,
				this.textPaint);
		int bestScore = this.activity.getTimeBestScore();
		String bestScoreStr = String.valueOf(bestScore);
		if (score > bestScore) {
			bestScoreStr = String.valueOf(score);
		}
		this.textPaint.reset();
		this.textPaint.setColor(Color.RED);
		this.textPaint.setTextSize(40.0f * GameConfig.scale);
		this.textPaint.setAntiAlias(true);

		float bestScoreTextWidth = 0.0F;
		float bestScoreCharWidths[] = new float[bestScoreStr.length()];
		this.textPaint.getTextWidths(bestScoreStr, bestScoreCharWidths);
		for (float scoreCharWidth : bestScoreCharWidths) {
			bestScoreTextWidth += scoreCharWidth;
		}
		canvas.drawText(
				bestScoreStr,
				GameConfig.scale * 417.0f + (GameConfig.scale * 280.0f - bestScoreTextWidth)
						* 1 / 2 + GameConfig.offsetX, GameConfig.scale
						* 276.0f + GameConfig.offsetY + animationOffset,
				this.textPaint);
		// Message 7 is sent on every frame that the selection stays set, each delayed by 150 ms.
		switch (this.selection) {
		case 9:
			canvas.drawBitmap(TextureLoader.buttonPressed, GameConfig.scale * 420.0F + GameConfig.offsetX, animationOffset + GameConfig.scale * 333.0F + GameConfig.offsetY, null);
			this.handler.sendEmptyMessageDelayed(7, 150L);
			break;
		case 10:
			canvas.drawBitmap(TextureLoader.buttonPressed, GameConfig.scale * 299.0F + GameConfig.offsetX, animationOffset + GameConfig.scale * 333.0F + GameConfig.offsetY, null);
			this.handler.sendEmptyMessageDelayed(7, 150L);
			break;
		default:
			break;
		}
	}

	/**
	 * Draws one frame under the surface lock, then schedules the next one in 10 ms while the
	 * surface is ready.
	 */
	final void drawFrame() {
		// The round clock starts on the first frame after the surface is ready; reset zeroes
		// startTime so the next round starts again.
		if (startTime == 0L && this.surfaceReady) {
			baseTime = startTime = System.currentTimeMillis();
		}
		Canvas canvas = null;
		try {
			// Locks only the scaled 800 by 480 play area at its offsets.
			this.surfaceRect.set(GameConfig.offsetX, GameConfig.offsetY,
					GameConfig.offsetX + (int) (GameConfig.scale * 800.0f),
					GameConfig.offsetY + (int) (GameConfig.scale * 480.0f));
			canvas = this.holder.lockCanvas(this.surfaceRect);
			if (canvas != null) {
				// The clock moves only while playing; in state 3 it keeps its last value, so the
				// HUD and popups freeze.
				if (this.state == 2) {
					elapsedTime = System.currentTimeMillis() - pausedAt;
				} else if (this.state == 1) {
					elapsedTime = baseTime;
				}
				long frameTime = elapsedTime;
				// Game logic advances only while playing.
				if (this.state == 2) {
					this.gameLogic.update(this, frameTime);
				}
				canvas.drawBitmap(TextureLoader.timeModeBackground,
						GameConfig.offsetX, GameConfig.offsetY, null);
				if (this.state == 2) {
					drawHud(canvas);
					drawWorld(canvas);
					// banner slides in, wobbles, rests, then slides out
					if (animDuration != 0L && elapsedTime > startTime) {
						// Phases over animDuration (1000 ms): 0-30% slides in from the right edge
						// to the centre, 30-70% wobbles, 70-80% rests, and 80-100% slides off to
						// the left.
						this.matrix.reset();
						if (elapsedTime - startTime < 0.3F * animDuration) {
							// It starts at the screen's right edge, 800s + 2*offsetX. At
							// 0.3*animDuration, slide reaches (800s + w)/2 + offsetX, which
							// places the banner at (800s - w)/2 + offsetX, centred. With scale
							// 1, no offset and w = 200: 800 - 500 = 300.
							float slide = ((GameConfig.scale * 800.0f + TextureLoader.startBanner
									.getWidth()) * 1.0F / 2.0F + GameConfig.offsetX)
									* 1.0F / (0.3F * animDuration)
									* (elapsedTime - startTime);
							float top = (GameConfig.scale * 480.0f - TextureLoader.startBanner
									.getHeight()) * 1.0F / 2.0F + GameConfig.offsetY;
							this.matrix.postTranslate(GameConfig.scale * 800.0f
									+ GameConfig.offsetX * 2 - slide, top);
						} else if (elapsedTime - startTime < 0.7F * animDuration) {
							float left = (GameConfig.scale * 800.0f - TextureLoader.startBanner
									.getWidth()) * 1.0F / 2.0F + GameConfig.offsetX;
							float top = (GameConfig.scale * 480.0f - TextureLoader.startBanner
									.getHeight()) * 1.0F / 2.0F + GameConfig.offsetY;
							this.matrix.postTranslate(left, top);
							float progress = (elapsedTime - startTime - 0.3F * animDuration)
									/ (0.4F * animDuration);
							// Rotation goes from 0 to 10 degrees, then down through 0 to 350 (that
							// is, minus 10), then back to 360, which is 0. Example: at progress
							// 0.5, (360 - 0.25 / 0.5 * 20 + 10) % 360 = 360 % 360 = 0, the
							// midpoint of the swing. It turns around the banner's centre.
							float angle = progress < 0.25F ? progress * 10.0F / 0.25F
									: progress < 0.75F ? (360.0F - (progress - 0.25F) / 0.5F * 20.0F + 10.0F) % 360.0F
									: ((progress - 0.75F) * 10.0F / 0.25F + 350.0F) % 360.0F;
							this.matrix.postRotate(angle,
									left + TextureLoader.startBanner.getWidth() * 1.0F / 2.0F,
									top + TextureLoader.startBanner.getHeight() * 1.0F / 2.0F);
						} else if (elapsedTime - startTime <= 0.8F * animDuration) {
							float left = (GameConfig.scale * 800.0f - TextureLoader.startBanner
									.getWidth()) * 1.0F / 2.0F + GameConfig.offsetX;
							float top = (GameConfig.scale * 480.0f - TextureLoader.startBanner
									.getHeight()) * 1.0F / 2.0F + GameConfig.offsetY;
							this.matrix.postTranslate(left, top);
						} else if (elapsedTime - startTime <= animDuration) {
							float left = (GameConfig.scale * 800.0f - TextureLoader.startBanner
									.getWidth()) * 1.0F / 2.0F + GameConfig.offsetX;
							// By the end, slide grows by (800s + w)/2 + offsetX, so the
							// banner ends at -w, fully off the left edge.
							float slide = ((GameConfig.scale * 800.0f + TextureLoader.startBanner
									.getWidth()) * 1.0F / 2.0F + GameConfig.offsetX)
									* 1.0F / (0.2F * animDuration)
									* (elapsedTime - startTime - 0.8F * animDuration);
							float top = (GameConfig.scale * 480.0f - TextureLoader.startBanner
									.getHeight()) * 1.0F / 2.0F + GameConfig.offsetY;
							this.matrix.postTranslate(left - slide, top);
						}
						// Setting animDuration to 0 stops the banner until reset() restores 1000.
						if (elapsedTime - startTime > animDuration) {
							animDuration = 0L;
						} else {
							canvas.drawBitmap(TextureLoader.startBanner, this.matrix, null);
						}
					}
				} else if (this.state == 1) {
					drawHud(canvas);
					drawWorld(canvas);
					// Translucent black (alpha 150) dims the frozen game behind the pause menu.
					Paint dimPaint = new Paint();
					dimPaint.setARGB(150, 0, 0, 0);
					canvas.drawRect(GameConfig.offsetX, GameConfig.offsetY,
							GameConfig.offsetX + GameConfig.scale * 800.0f,
							GameConfig.offsetY + GameConfig.scale * 480.0f, dimPaint);
					canvas.drawBitmap(TextureLoader.pauseBackground,
							GameConfig.offsetX, GameConfig.offsetY, null);
					canvas.drawBitmap(TextureLoader.resumeButton, 225.0F * GameConfig.scale
							+ GameConfig.offsetX, 200.0F * GameConfig.scale
							+ GameConfig.offsetY, null);
					canvas.drawBitmap(TextureLoader.buttonRestart, 89.0F * GameConfig.scale
							+ GameConfig.offsetX, 125.0F * GameConfig.scale
							+ GameConfig.offsetY, null);
					canvas.drawBitmap(TextureLoader.buttonMenu, 89.0F * GameConfig.scale
							+ GameConfig.offsetX, 250.0F * GameConfig.scale
							+ GameConfig.offsetY, null);
					if (RestaurantActivity.playSound) {
						canvas.drawBitmap(TextureLoader.soundOnButton, 30.0F * GameConfig.scale
								+ GameConfig.offsetX, 370.0F * GameConfig.scale
								+ GameConfig.offsetY, null);
					} else {
						canvas.drawBitmap(TextureLoader.soundOffButton, 30.0F * GameConfig.scale
								+ GameConfig.offsetX, 370.0F * GameConfig.scale
								+ GameConfig.offsetY, null);
					}
					canvas.drawBitmap(TextureLoader.helpButton, 149.0F * GameConfig.scale
							+ GameConfig.offsetX, 370.0F * GameConfig.scale
							+ GameConfig.offsetY, null);
					// Codes 9 to 12 mark the restart, menu, sound and help buttons pressed.
					switch (this.selection) {
					case 9:
						canvas.drawBitmap(TextureLoader.buttonPressed, 89.0F * GameConfig.scale + GameConfig.offsetX, 125.0F * GameConfig.scale + GameConfig.offsetY, null);
						this.handler.sendEmptyMessageDelayed(7, 150L);
						break;
					case 10:
						canvas.drawBitmap(TextureLoader.buttonPressed, 89.0F * GameConfig.scale + GameConfig.offsetX, 250.0F * GameConfig.scale + GameConfig.offsetY, null);
						this.handler.sendEmptyMessageDelayed(7, 150L);
						break;
					case 11:
						canvas.drawBitmap(TextureLoader.buttonPressed, 30.0F * GameConfig.scale + GameConfig.offsetX, 370.0F * GameConfig.scale + GameConfig.offsetY, null);
						this.handler.sendEmptyMessageDelayed(7, 150L);
						break;
					case 12:
						canvas.drawBitmap(TextureLoader.buttonPressed, 149.0F * GameConfig.scale + GameConfig.offsetX, 370.0F * GameConfig.scale + GameConfig.offsetY, null);
						this.handler.sendEmptyMessageDelayed(7, 150L);
						break;
					default:
						break;
					}
					// Drawn after the buttons so the help screen covers the whole pause menu.
					if (this.overlayVisible) {
						canvas.drawBitmap(TextureLoader.timeHelpScreen,
								GameConfig.offsetX, GameConfig.offsetY, null);
					}
				} else if (this.state == 3) {
					drawHud(canvas);
					drawWorld(canvas);
					drawGameOverPanel(canvas);
				}
				// Drawn last in every state so nothing shows outside the play area.
				canvas.drawRect(this.leftBorder, this.borderPaint);
				canvas.drawRect(this.rightBorder, this.borderPaint);
			}
		} finally {
			if (canvas != null) {
				this.holder.unlockCanvasAndPost(canvas);
			}
		}
		// Removing before posting keeps at most one pending frame, even when the frame loop is
		// also started from surfaceChanged.
		this.handler.removeCallbacks(this.frameRunnable);
		if (this.surfaceReady) {
			this.handler.postDelayed(this.frameRunnable, 10L);
		}
	}

	/**
	 * Draws one loading frame: the background, up to three animated dots and a faded food image,
	 * then reposts itself every 10 ms until loadingFinished is set or the surface is lost. All
	 * three bitmaps are decoded and scaled again on each call.
	 */
	final void drawLoading() {
		Canvas canvas = null;
		Log.d("TimeModeView", "drawLoading");
		try {
			canvas = this.holder.lockCanvas();
			if (canvas != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Turns off density scaling so only GameConfig.scale sizes the bitmaps.
				options.inScaled = false;
				// loading background
				Bitmap background = BitmapFactory.decodeResource(
						this.activity.getResources(), R.drawable.loading_bg, options);
				Bitmap scaledBackground = Bitmap.createScaledBitmap(background,
						(int) (background.getWidth() * GameConfig.scale),
						(int) (background.getHeight() * GameConfig.scale), true);
				// createScaledBitmap can return its source, so the original is recycled only when
				// a new bitmap was made.
				if (background != scaledBackground && !background.isRecycled()) {
					background.recycle();
				}
				canvas.drawBitmap(scaledBackground, GameConfig.offsetX,
						GameConfig.offsetY, null);
				// animated loading dots
				Bitmap dot = BitmapFactory.decodeResource(
						this.activity.getResources(), R.drawable.loading_dot, options);
				Bitmap scaledDot = Bitmap.createScaledBitmap(dot,
						(int) (dot.getWidth() * GameConfig.scale),
						(int) (dot.getHeight() * GameConfig.scale), true);
				if (dot != scaledDot && !dot.isRecycled()) {
					dot.recycle();
				}
				// Over each 20-frame cycle, frames 0 to 4 show no dots, 5 to 9 one, 10 to 14 two
				// and 15 to 19 three.
				if (loadingFrame % 20 >= 5) {
					canvas.drawBitmap(scaledDot, GameConfig.offsetX + 564.0F
							* GameConfig.scale, GameConfig.offsetY + GameConfig.scale
							* 246.0F, null);
				}
				if (loadingFrame % 20 >= 10) {
					canvas.drawBitmap(scaledDot, GameConfig.offsetX + 580.0F
							* GameConfig.scale, GameConfig.offsetY + GameConfig.scale
							* 246.0F, null);
				}
				if (loadingFrame % 20 >= 15) {
					canvas.drawBitmap(scaledDot, GameConfig.offsetX + 596.0F
							* GameConfig.scale, GameConfig.offsetY + GameConfig.scale
							* 246.0F, null);
				}
				Bitmap fading = BitmapFactory.decodeResource(
						this.activity.getResources(), R.drawable.pork1, options);
				Bitmap scaledFading = Bitmap.createScaledBitmap(fading,
						(int) (fading.getWidth() * GameConfig.scale),
						(int) (fading.getHeight() * GameConfig.scale), true);
				if (fading != scaledFading && !fading.isRecycled()) {
					fading.recycle();
				}
				// textPaint carries this alpha only until drawHud resets it.
				this.textPaint.setAlpha(255 - this.fadeAlpha);
				canvas.drawBitmap(scaledFading, GameConfig.offsetX + 180.0F
						* GameConfig.scale, GameConfig.offsetY + 210.0F
						* GameConfig.scale, this.textPaint);
			}
		} finally {
			if (canvas != null) {
				Log.d("TimeModeView", "drawFinish");
				this.holder.unlockCanvasAndPost(canvas);
			}
		}
		loadingFrame++;
		Log.d("TimeModeView", "c != null " + loadingFrame);
		this.handler.removeCallbacks(this.loadingRunnable);
		if (this.surfaceReady && !this.loadingFinished) {
			this.handler.postDelayed(this.loadingRunnable, 10L);
		}
	}

	/**
	 * Works only from the paused state. The game music starts if no player exists and resumes
	 * otherwise; then the countdown music resumes, the help overlay hides and play continues with
	 * the clock shifted past the pause.
	 */
	public final void resumeGame() {
		Log.d("TimeModeView", "resumeGame");
		if (this.state == 1) {
			if (RestaurantActivity.playSound) {
				if (MusicPlayer.getPlayer() == null) {
					MusicPlayer.play(this.activity,
							"sound/game_view_music.ogg");
				} else {
					MusicPlayer.resume();
				}
			}
			SoundManager2.resumeMusic();
			this.overlayVisible = false;
			this.state = 2;
			pausedAt = System.currentTimeMillis() - baseTime;
		}
	}


	public final void setState(int newState) {
		this.state = newState;
	}

	public final void setGameObjects(TimeModeBoard gameObjects) {
		this.gameObjects = gameObjects;
	}

	/**
	 * From playing, pauses both music sources and freezes the clock at elapsedTime. State 3 stays
	 * as it is; any other state, including loading, becomes 1.
	 */
	public final void pauseGame() {
		Log.d("TimeModeView", "pauseGame");
		if (this.state == 2) {
			MusicPlayer.pause();
			SoundManager2.pauseMusic();
			baseTime = elapsedTime;
			pausedAt = elapsedTime;
		}
		if (this.state == 3)
			this.state = 3;
		else
			this.state = 1;
	}

	public final TimeModeBoard getGameObjects() {
		return this.gameObjects;
	}

	public final TimeModeController getGameLogic() {
		return this.gameLogic;
	}

	public final int getState() {
		return this.state;
	}

	public final TimeModeActivity getActivity() {
		return this.activity;
	}

	/**
	 * Returns the clock, banner and one-shot sound flags to their start values for a new round;
	 * state and elapsedTime are left unchanged.
	 */
	public final void reset() {
		startTime = 0L;
		baseTime = 0L;
		pausedAt = 0L;
		gameOverStart = 0L;
		animDuration = 1000L;
		this.gameOverSoundPending = true;
		this.countdownSoundPending = true;
		this.overlayVisible = false;
	}

	/**
	 * Returns this view's TimeModeHandler instead of the one View provides, so callers post to the
	 * same queue as the redraw loops.
	 */
	@Override
	public final Handler getHandler() {
		return this.handler;
	}

	public final boolean isOverlayVisible() {
		return this.overlayVisible;
	}

	/**
	 * Passes the raw view coordinates to gameLogic; the offsets and scale are not removed here.
	 * Holding the holder's lock keeps this touch handling from interleaving with other code that
	 * locks the same holder.
	 */
	@Override
	public final boolean onDown(MotionEvent event) {
		synchronized (this.holder) {

			float x = event.getX();
			float y = event.getY();

			this.gameLogic.onTouch(x, y);

			return false;
		}
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float xVel,
			float yVel) {
		return false;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {

		// The game pauses before the key is passed on.
		switch (keyCode) {
		case KeyEvent.KEYCODE_POWER:
			Log.d("TimeModeView", "KEYCODE_POWER");
			pauseGame();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float xDist, float yDist) {

		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Recomputes the letterbox bars and restarts the matching redraw loop each time the surface
	 * size or format changes.
	 */
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int w,
			int h) {

		String str = "onsurfaceChanged";
		Log.d("TimeModeView", str);

		GameConfig.gameMode = 1;
		loadingFrame = 0;
		// drawFrame overwrites these bounds on every frame with the offset play-area rectangle.
		this.surfaceRect = new Rect(GameConfig.offsetX, GameConfig.offsetY, (int) (GameConfig.scale * 800.0f), (int) (GameConfig.scale * 480.0F));
		
		// The left bar spans x from 0 to offsetX; the right bar starts at the play area's right
		// edge and runs 5 pixels past twice the offset. Both span the full height.
		this.leftBorder.set(0.0F, 0.0F, GameConfig.offsetX , GameConfig.offsetY * 2 + GameConfig.scale * 480.0f);
		this.rightBorder.set(GameConfig.offsetX + GameConfig.scale * 800.0f,
				0.0F, GameConfig.offsetX * 2 + GameConfig.scale * 800.0f + 5.0F,
				GameConfig.offsetY * 2 + GameConfig.scale * 480.0f);
		// Loading restarts only while still loading with resources not yet loaded. With resources
		// loaded, the frame loop resumes for states 1, 2 and 3.
		if ((this.state == 4) && (!this.resourcesLoaded)) {
			Log.d("TimeModeView", "onsurfaceChanged GAME_LOADING");
			this.fadeAlpha = 220;
			this.loadingFinished = false;
			this.handler.post(this.loadingRunnable);
			Log.d("TimeModeView", "threadCount: " + threadCount);
			// The loading thread starts only when threadCount is 0.
			if (threadCount == 0) {
				this.handlerThread = new TimeModeThread(this, "handler_thread");
				this.handlerThread.start();
			}
		} else {
			if (((this.state == 2) || (this.state == 3) || (this.state == 1))
					&& (this.resourcesLoaded)) {
				Log.d("TimeModeView", "onsurfaceChanged " + this.state);
				this.handler.post(this.frameRunnable);
			} else {
				Log.d("TimeModeView", "onsurfaceChanged -1 " + this.state);
			}
		}
	}

	/**
	 * The loops are not started here: pending runnables are cleared, and surfaceChanged, which
	 * follows, posts the right one.
	 */
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		Log.d("TimeModeView", "surfaceCreated");
		this.surfaceReady = true;
		this.handler.removeCallbacks(this.loadingRunnable);
		this.handler.removeCallbacks(this.frameRunnable);
	}

	/**
	 * Stops both loops so nothing is drawn to a surface that no longer exists; the reposting
	 * checks then stay off until surfaceCreated.
	 */
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("TimeModeView", "surfaceDestroyded");
		this.surfaceReady = false;
		this.handler.removeCallbacks(this.loadingRunnable);
		this.handler.removeCallbacks(this.frameRunnable);
	}
}
