/*
 * Renders the game's screens on a SurfaceView and ties the surface lifecycle to loading and to the
 * frame loop. surfaceChanged sizes the play area and side bars, then either starts a GameThread
 * while drawLoading animates dots, or reposts updateRunnable once loading is done; GameThread
 * later moves the state on and swaps loadingRunnable for updateRunnable. Each drawFrame steps the
 * GameController only in state 2, then layers background, HUD, world and whichever of the start
 * banner, pause menu or game-over panel applies. Timing lives in static fields shared by every
 * instance: elapsedTime counts from startTime, pauseGame and resumeGame shift startTime so the
 * clock stands still while paused, and reset() rearms the banner and overlay.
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
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenvonia.cooking.FadeSprite;
import com.zenvonia.cooking.FoodItem;
import com.zenvonia.cooking.Kitchen;
import com.zenvonia.cooking.Plate;
import com.zenvonia.cooking.PlateSwitcher;
import com.zenvonia.cooking.ProgressDrawable;
import com.zenvonia.cooking.ScoreDrawable;
import com.zenvonia.cooking.ScorePopup;
import com.zenvonia.cooking.SpinningIcon;
import com.zenvonia.cooking.StampRow;
import com.zenvonia.cooking.TimedEffect;

import java.util.Iterator;

/**
 * Draws the loading screen and then the game onto its surface. state values: 4 loading, 2 running,
 * 1 paused with the pause menu, 3 the panel overlay entered through showGameOver(). Drawing is
 * driven by handler posts, and each draw method reposts its own runnable only while the surface is
 * ready.
 */
public final class GameView
extends SurfaceView
implements GestureDetector.OnGestureListener, SurfaceHolder.Callback {
    /**
     * Length of the start banner's animation in ms; drawFrame sets it to 0 once the banner has
     * finished, and reset() restores 1000.
     */
    public static long animDuration;
    /**
     * Time since startTime at which the game-over panel starts sliding in, set by showGameOver; 0
     * means no slide.
     */
    private static long gameOverStart;
    /**
     * Number of live loader threads: GameThread raises it when built and lowers it when done, and
     * surfaceChanged starts a loader only while it is 0.
     */
    static int threadCount;
    /**
     * Score the HUD shows, counted up a little each frame towards the real score.
     */
    private static long displayedScore;
    /**
     * When the start banner begins, captured by drawFrame on the first frame after reset() while
     * the surface is ready.
     */
    static long bannerStart;
    /**
     * Game time frozen by pauseGame; drawFrame shows it while paused and resumeGame rebuilds
     * startTime from it.
     */
    static long pausedAt;
    /**
     * Base subtracted from the wall clock to get game time.
     */
    static long startTime;
    /**
     * Number of drawLoading calls, which picks how many loading dots show.
     */
    static long loadingTick;
    /**
     * Game time in ms used by the draw calls; only state 2 advances it.
     */
    static long elapsedTime;
    SurfaceHolder holder;
    /**
     * Play-area rectangle passed to lockCanvas; it stays null until the first surfaceChanged,
     * which must therefore come before any drawFrame.
     */
    Rect bounds;
    RectF leftBar;
    RectF rightBar;
    Paint textPaint;
    private Paint paint;
    int state;
    Kitchen world;
    GameController logic;
    private GameThread thread;
    Paint blackPaint;
    Matrix matrix;
    GameActivity activity;
    /**
     * Button shown pressed on the next frame: 9 restart and 10 menu, and in the pause menu also 11
     * sound and 12 help; any other value draws nothing extra.
     */
    public int choice = 0;
    /**
     * Set by GameThread when the last loader ends; drawLoading stops reposting itself once it is
     * true.
     */
    boolean loaded = false;
    /**
     * True between surfaceCreated and surfaceDestroyed; both draw loops repost only while it
     * holds.
     */
    boolean surfaceReady = false;
    /**
     * Set by GameThread after world setup; surfaceChanged uses it to choose between restarting
     * frames and starting a loader.
     */
    boolean initDone = false;
    /**
     * Arms drawOverlay's one-time music release and sound effect.
     */
    private boolean gameOverSoundPending = true;
    /**
     * Draws the help screen over the pause menu; cleared by resumeGame and reset().
     */
    boolean hintShown = false;
    int frameCount = 0;
    /**
     * drawLoading draws the logo at alpha 255 minus this, so 220 gives 35.
     */
    int alpha;
    String tag = "GameView";


    static {
        threadCount = 0;
        displayedScore = 0L;
        bannerStart = 0L;
        gameOverStart = 0L;
        pausedAt = 0L;
        startTime = 0L;
        animDuration = 1000L;
        elapsedTime = 0L;
        loadingTick = 0L;
    }

    /**
     * Starts in state 4, and GameThread moves it to 2 once loading ends.
     */
    public GameView(GameActivity activity) {
        super(activity);
        this.alpha = 220;
        this.activity = activity;
        // Field initializers run right after super(activity), so handler, updateRunnable and
        // loadingRunnable already exist before this body registers the surface callback.
        this.logic = new GameController(this);
        (this.textPaint = new Paint()).setColor(Color.WHITE);
        this.textPaint.setTypeface(TextureLoader.watertownTypeface);
        this.textPaint.setTextSize(20.0f);
        (this.paint = new Paint()).setColor(Color.YELLOW);
        this.paint.setTextSize(30.0f * GameConfig.scale);
        this.paint.setFakeBoldText(true);
        this.paint.setAntiAlias(true);
        (this.blackPaint = new Paint()).setColor(Color.BLACK);
        this.leftBar = new RectF();
        this.rightBar = new RectF();
        this.matrix = new Matrix();
        this.state = 4;
        this.holder = this.getHolder();
        // From here surfaceCreated, surfaceChanged and surfaceDestroyed drive loading and drawing.
        this.holder.addCallback(this);
        this.setId(99);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }

    private void drawHud(Canvas canvas) {
        int score = this.logic.getScore();
        // Count the shown score up towards the real one
        if (score > displayedScore + 10L) {
            displayedScore += 7L;
        } else if (score > displayedScore) {
            displayedScore += 1L;
        }
        String scoreStr = String.valueOf(displayedScore);
        float x = 73.0f * GameConfig.scale + GameConfig.offsetX;
        // reset() also drops the typeface and size set in the constructor, so every style this
        // text needs is set again after it.
        this.textPaint.reset();
        this.textPaint.setColor(Color.YELLOW);
        this.textPaint.setTextSize(27.0f * GameConfig.scale);
        this.textPaint.setAntiAlias(true);
        canvas.drawText(scoreStr, x, 26.0f * GameConfig.scale + GameConfig.offsetY, this.textPaint);
        int best = this.activity.getBestScore();

        String bestStr = String.valueOf(best);
        // A score beating the stored best is shown as the best straight away.
        if (score > best) {
            bestStr = String.valueOf(score);
        }
        float bestX = 62.0f * GameConfig.scale + GameConfig.offsetX;
        this.textPaint.reset();
        this.textPaint.setColor(Color.RED);
        this.textPaint.setTextSize(24.0f * GameConfig.scale);
        this.textPaint.setAntiAlias(true);
        canvas.drawText(bestStr, bestX, 50.0f * GameConfig.scale + GameConfig.offsetY, this.textPaint);
        canvas.drawBitmap(TextureLoader.pauseButton, 745.0f * GameConfig.scale + GameConfig.offsetX, 10.0f * GameConfig.scale + GameConfig.offsetY, null);
        // Null tab slots are skipped.
        Iterator<PlateSwitcher> iterator0 = java.util.Arrays.asList(this.world.getTabs()).iterator();
        while (iterator0.hasNext()) {
            PlateSwitcher plateSwitcher = iterator0.next();
            if (plateSwitcher == null) continue;
            plateSwitcher.draw(canvas);
        }
        Iterator<FoodItem> iterator1 = this.world.getFoods().iterator();
        while (iterator1.hasNext()) {
            FoodItem foodItem = iterator1.next();
            // Only highlighted foods from the world are drawn in this layer; the controller's
            // foods are drawn in drawWorld.
            if (foodItem == null || !foodItem.isHighlighted()) continue;
            foodItem.draw(canvas, elapsedTime);
        }
        ScoreDrawable scoreDrawable = this.world.getLevelBar();
        if (scoreDrawable != null) {
            scoreDrawable.draw(canvas);
        }
        StampRow.drawIcons(canvas, elapsedTime);

    }

    /**
     * Draw order sets the stacking: plates go under the kitchen HUD, then resting foods, then
     * dishes, then sliding foods above the dishes. Popups and the level-up banner go last, on top.
     */
    final void drawWorld(Canvas canvas) {
        // Every collection here may hold null entries, which are skipped, and the trash effect and
        // level-up banner may be absent.
        Iterator<Plate> iterator0 = this.world.getPlates().iterator();
        while (iterator0.hasNext()) {
            Plate plate = iterator0.next();
            if (plate == null) continue;
            plate.draw(canvas);
        }
        canvas.drawBitmap(TextureLoader.kitchenHud, GameConfig.offsetX, 142.0f * GameConfig.scale + GameConfig.offsetY, null);
        Iterator<FoodItem> iterator1 = this.logic.getFoods().iterator();
        while (iterator1.hasNext()) {
            FoodItem foodItem = iterator1.next();
            // Resting foods go beneath the dishes; the same list is walked again below for the
            // sliding ones.
            if (foodItem == null || foodItem.isSliding()) continue;
            foodItem.draw(canvas, elapsedTime);
        }
        Iterator<ProgressDrawable> iterator2 = java.util.Arrays.asList(this.world.getDishes()).iterator();
        while (iterator2.hasNext()) {
            ProgressDrawable progressDrawable = iterator2.next();
            if (progressDrawable == null) continue;
            progressDrawable.drawAnimated(canvas, elapsedTime);
        }
        Iterator<FoodItem> iterator3 = this.logic.getFoods().iterator();
        while (iterator3.hasNext()) {
            FoodItem foodItem = iterator3.next();
            if (foodItem == null || !foodItem.isSliding()) continue;
            foodItem.draw(canvas, elapsedTime);
        }
        // Pans come from a static list on Kitchen, not from this view's world.
        Iterator<SpinningIcon> iterator4 = Kitchen.getPans().iterator();
        while (iterator4.hasNext()) {
            SpinningIcon spinningIcon = iterator4.next();
            if (spinningIcon == null) continue;
            spinningIcon.drawSpinner(canvas, elapsedTime);
        }
        TimedEffect effect = this.world.getTrash();
        if (effect != null) {
            effect.draw(canvas);
        }
        // Only active popups are drawn.
        Iterator<ScorePopup> iterator6 = this.logic.getScoreFloats().iterator();
        while (iterator6.hasNext()) {
            ScorePopup scorePopup = iterator6.next();
            if (scorePopup == null || !scorePopup.isActive()) continue;
            scorePopup.draw(canvas, elapsedTime);
        }
        FadeSprite fadeSprite = this.logic.getLevelUpBanner();
        if (fadeSprite != null) {
            fadeSprite.draw(canvas);
        }

    }

    final void drawOverlay(Canvas canvas) {
        // Runs once per overlay: it releases the music and plays effect 9, and does not run again
        // until reset() sets gameOverSoundPending back.
        if (this.gameOverSoundPending) {
            MusicPlayer.release();
            SoundManager2.playEffect(9);
            this.gameOverSoundPending = false;
        }
        // Same timebase as gameOverStart, so the slide is measured from the moment showGameOver
        // scheduled.
        long now = System.currentTimeMillis() - startTime;
        // The panel slides up from below during the first second after gameOverStart
        float slide;
        // slide is the panel's offset below its resting place. Before gameOverStart is reached it is
        // 0. After that it shrinks linearly to 0 over 1000 ms. With scale 1 and offsetY 0, 250 ms
        // in gives 750 * 0.43 = 322.5 px.
        if (gameOverStart != 0L && now >= gameOverStart) {
            if (now - gameOverStart >= 1000L) {
                // Clearing gameOverStart makes later frames skip this branch.
                gameOverStart = 0L;
                slide = 0.0f;
            } else {
                slide = (1000L - (now - gameOverStart)) * ((430.0f * GameConfig.scale + GameConfig.offsetY) * 1.0f / 1000.0f);
            }
        } else {
            slide = 0.0f;
        }
        // slide is added to every y below, so panel, buttons and text move together.
        canvas.drawBitmap(TextureLoader.gameOverPanel, 73.0f * GameConfig.scale + GameConfig.offsetX, 50.0f * GameConfig.scale + GameConfig.offsetY + slide, null);
        canvas.drawBitmap(TextureLoader.buttonMenu, 299.0f * GameConfig.scale + GameConfig.offsetX, GameConfig.scale * 333.0f + GameConfig.offsetY + slide, null);
        canvas.drawBitmap(TextureLoader.buttonRestart, 420.0f * GameConfig.scale + GameConfig.offsetX, GameConfig.scale * 333.0f + GameConfig.offsetY + slide, null);
        int score = this.logic.getScore();
        String scoreStr = String.valueOf(score);
        this.textPaint.reset();
        this.textPaint.setColor(Color.YELLOW);
        this.textPaint.setTextSize(40.0f * GameConfig.scale);
        this.textPaint.setAntiAlias(true);
        // The summed glyph widths give the text width for centring: with scale 1, offsetX 0 and a
        // 60 px wide score, x = 100 + (280 - 60) / 2 = 210.
        float[] scoreWidths = new float[scoreStr.length()];
        this.textPaint.getTextWidths(scoreStr, scoreWidths);
        float scoreWidth = 0.0f;
        for (float width : scoreWidths) {
            scoreWidth += width;
        }
        // Centre the text in a 280 wide box
        canvas.drawText(scoreStr, 100.0f * GameConfig.scale + (280.0f * GameConfig.scale - scoreWidth) * 1.0f / 2.0f + GameConfig.offsetX, 276.0f * GameConfig.scale + GameConfig.offsetY + slide, this.textPaint);
        int best = this.activity.getBestScore();
        String bestStr = String.valueOf(best);
        if (score > best) {
            bestStr = String.valueOf(score);
        }
        this.textPaint.reset();
        this.textPaint.setColor(Color.RED);
        this.textPaint.setTextSize(40.0f * GameConfig.scale);
        this.textPaint.setAntiAlias(true);
        float[] bestWidths = new float[bestStr.length()];
        this.textPaint.getTextWidths(bestStr, bestWidths);
        float bestWidth = 0.0f;
        for (float width : bestWidths) {
            bestWidth += width;
        }
        // The best score is centred the same way in a 280 wide box starting at 417.
        canvas.drawText(bestStr, 417.0f * GameConfig.scale + (280.0f * GameConfig.scale - bestWidth) * 1.0f / 2.0f + GameConfig.offsetX, 276.0f * GameConfig.scale + GameConfig.offsetY + slide, this.textPaint);
        // The pressed image is drawn over the matching button, 9 restart and 10 menu, and message
        // 7 is sent to the handler 150 ms later.
        switch (this.choice) {
            case 9: {
                canvas.drawBitmap(TextureLoader.buttonPressed, 420.0f * GameConfig.scale + GameConfig.offsetX, slide + (GameConfig.scale * 333.0f + GameConfig.offsetY), null);
                this.handler.sendEmptyMessageDelayed(7, 150L);
                break;
            }
            case 10: {
                canvas.drawBitmap(TextureLoader.buttonPressed, 299.0f * GameConfig.scale + GameConfig.offsetX, slide + (GameConfig.scale * 333.0f + GameConfig.offsetY), null);
                this.handler.sendEmptyMessageDelayed(7, 150L);
                break;
            }
            default:
                break;
        }
    }

    final void drawFrame() {
        // bannerStart is taken in wall-clock ms; while startTime is 0, as reset() leaves it,
        // elapsedTime in state 2 is wall-clock too, so the banner starts on this frame. pausedAt
        // gets the same value.
        if (bannerStart == 0L && this.surfaceReady) {
            pausedAt = bannerStart = System.currentTimeMillis();
        }
        Canvas canvas = null;
        try {
            // Locks only the scaled 800x480 play area at its offset; scale 1.5 with offsetX 20
            // gives 20 to 1220 across.
            this.bounds.set(GameConfig.offsetX, GameConfig.offsetY, GameConfig.offsetX + (int) (GameConfig.scale * 800.0f), GameConfig.offsetY + (int) (GameConfig.scale * 480.0f));
            canvas = this.holder.lockCanvas(this.bounds);
            if (canvas != null) {
                // Running advances game time, paused shows the frozen pausedAt, and loading or
                // game over keep the last value.
                if (this.state == 2) {
                    elapsedTime = System.currentTimeMillis() - startTime;
                } else if (this.state == 1) {
                    elapsedTime = pausedAt;
                }
                long time = elapsedTime;
                if (this.state == 2) {
                    // The controller steps only while running, before anything is drawn, so this
                    // frame shows the updated world.
                    this.logic.update(this, time);
                }
                canvas.drawBitmap(TextureLoader.gameBackground, GameConfig.offsetX, GameConfig.offsetY, null);
                if (this.state == 2) {
                    this.drawHud(canvas);
                    this.drawWorld(canvas);
                    // The banner runs over animDuration, which is 1000 ms by default: 0-300 ms it
                    // flies in, 300-700 it wobbles, 700-800 it rests, and 800-1000 it flies out.
                    // It is never drawn before bannerStart.
                    if (animDuration != 0L && elapsedTime >= bannerStart) {
                        // The matrix is reset each frame so only this frame's translate and rotate
                        // apply.
                        this.matrix.reset();
                        // Start banner: flies in from the right, wobbles, rests, then leaves to the left
                        if (elapsedTime - bannerStart < 0.3f * animDuration) {
                            // Covers (800*scale + width)/2 + offsetX in 30% of the time, from the
                            // screen's right edge, 800*scale + 2*offsetX. With scale 1, offsetX 0
                            // and a 400 px banner, that is 600 px over 300 ms: x is 800 at the
                            // start, 500 at 150 ms and 200 at the end, the centred spot.
                            float dx = ((GameConfig.scale * 800.0f + TextureLoader.startBanner.getWidth()) * 1.0f / 2.0f + GameConfig.offsetX) * 1.0f / (0.3f * animDuration)
                                    * (elapsedTime - bannerStart);
                            // The banner stays vertically centred for the whole animation.
                            float top = (GameConfig.scale * 480.0f - TextureLoader.startBanner.getHeight()) * 1.0f / 2.0f + GameConfig.offsetY;
                            this.matrix.postTranslate(GameConfig.scale * 800.0f + GameConfig.offsetX * 2 - dx, top);
                        } else if (elapsedTime - bannerStart < 0.7f * animDuration) {
                            float left = (GameConfig.scale * 800.0f - TextureLoader.startBanner.getWidth()) * 1.0f / 2.0f + GameConfig.offsetX;
                            float top = (GameConfig.scale * 480.0f - TextureLoader.startBanner.getHeight()) * 1.0f / 2.0f + GameConfig.offsetY;
                            this.matrix.postTranslate(left, top);
                            // progress runs from 0 to 1 across the wobble; with animDuration 1000,
                            // 500 ms in gives 0.5.
                            float progress = (elapsedTime - bannerStart - 0.3f * animDuration) / (0.4f * animDuration);
                            // The angle swings from 0 to 10 degrees, back through 0 to 350 (that
                            // is -10), and back to 0: progress 0.125 gives 5, 0.5 gives 0, 0.875
                            // gives 355.
                            float angle = progress < 0.25f ? progress * 10.0f / 0.25f
                                    : progress < 0.75f ? (360.0f - (progress - 0.25f) / 0.5f * 20.0f + 10.0f) % 360.0f
                                    : ((progress - 0.75f) * 10.0f / 0.25f + 350.0f) % 360.0f;
                            // Rotating about the banner's own centre keeps it wobbling in place.
                            this.matrix.postRotate(angle, left + TextureLoader.startBanner.getWidth() * 1.0f / 2.0f, top + TextureLoader.startBanner.getHeight() * 1.0f / 2.0f);
                        } else if (elapsedTime - bannerStart <= 0.8f * animDuration) {
                            // Holds still at the centred spot between 70% and 80% of the duration.
                            float left = (GameConfig.scale * 800.0f - TextureLoader.startBanner.getWidth()) * 1.0f / 2.0f + GameConfig.offsetX;
                            float top = (GameConfig.scale * 480.0f - TextureLoader.startBanner.getHeight()) * 1.0f / 2.0f + GameConfig.offsetY;
                            this.matrix.postTranslate(left, top);
                        } else if (elapsedTime - bannerStart <= animDuration) {
                            // The travel starts at the centred spot and ends at -width, fully past
                            // the left edge.
                            float left = (GameConfig.scale * 800.0f - TextureLoader.startBanner.getWidth()) * 1.0f / 2.0f + GameConfig.offsetX;
                            float dx = ((GameConfig.scale * 800.0f + TextureLoader.startBanner.getWidth()) * 1.0f / 2.0f + GameConfig.offsetX) * 1.0f / (0.2f * animDuration)
                                    * (elapsedTime - bannerStart - 0.8f * animDuration);
                            float top = (GameConfig.scale * 480.0f - TextureLoader.startBanner.getHeight()) * 1.0f / 2.0f + GameConfig.offsetY;
                            this.matrix.postTranslate(left - dx, top);
                        }
                        // Past the end, zeroing animDuration switches the banner off and skips
                        // this whole block on later frames until reset() restores it.
                        if (elapsedTime - bannerStart > animDuration) {
                            animDuration = 0L;
                        } else {
                            canvas.drawBitmap(TextureLoader.startBanner, this.matrix, null);
                        }
                    }
                } else if (this.state == 1) {
                    this.drawHud(canvas);
                    this.drawWorld(canvas);
                    // The game stays drawn underneath, dimmed by a black fill at alpha 150 over
                    // the play area.
                    Paint dimPaint = new Paint();
                    dimPaint.setARGB(150, 0, 0, 0);
                    canvas.drawRect(GameConfig.offsetX, GameConfig.offsetY, GameConfig.offsetX + GameConfig.scale * 800.0f, GameConfig.offsetY + GameConfig.scale * 480.0f, dimPaint);
                    canvas.drawBitmap(TextureLoader.pauseBackground, GameConfig.offsetX, GameConfig.offsetY, null);
                    canvas.drawBitmap(TextureLoader.resumeButton, 225.0f * GameConfig.scale + GameConfig.offsetX, 200.0f * GameConfig.scale + GameConfig.offsetY, null);
                    canvas.drawBitmap(TextureLoader.buttonRestart, 89.0f * GameConfig.scale + GameConfig.offsetX, 125.0f * GameConfig.scale + GameConfig.offsetY, null);
                    canvas.drawBitmap(TextureLoader.buttonMenu, 89.0f * GameConfig.scale + GameConfig.offsetX, 250.0f * GameConfig.scale + GameConfig.offsetY, null);
                    if (RestaurantActivity.playSound) {
                        canvas.drawBitmap(TextureLoader.soundOnButton, 30.0f * GameConfig.scale + GameConfig.offsetX, 370.0f * GameConfig.scale + GameConfig.offsetY, null);
                    } else {
                        canvas.drawBitmap(TextureLoader.soundOffButton, 30.0f * GameConfig.scale + GameConfig.offsetX, 370.0f * GameConfig.scale + GameConfig.offsetY, null);
                    }
                    canvas.drawBitmap(TextureLoader.helpButton, 149.0f * GameConfig.scale + GameConfig.offsetX, 370.0f * GameConfig.scale + GameConfig.offsetY, null);
                    // Each case draws the pressed image at the position of the matching button
                    // above.
                    switch (this.choice) {
                        case 9: {
                            canvas.drawBitmap(TextureLoader.buttonPressed, 89.0f * GameConfig.scale + GameConfig.offsetX, 125.0f * GameConfig.scale + GameConfig.offsetY, null);
                            this.handler.sendEmptyMessageDelayed(7, 150L);
                            break;
                        }
                        case 10: {
                            canvas.drawBitmap(TextureLoader.buttonPressed, 89.0f * GameConfig.scale + GameConfig.offsetX, 250.0f * GameConfig.scale + GameConfig.offsetY, null);
                            this.handler.sendEmptyMessageDelayed(7, 150L);
                            break;
                        }
                        case 11: {
                            canvas.drawBitmap(TextureLoader.buttonPressed, 30.0f * GameConfig.scale + GameConfig.offsetX, 370.0f * GameConfig.scale + GameConfig.offsetY, null);
                            this.handler.sendEmptyMessageDelayed(7, 150L);
                            break;
                        }
                        case 12: {
                            canvas.drawBitmap(TextureLoader.buttonPressed, 149.0f * GameConfig.scale + GameConfig.offsetX, 370.0f * GameConfig.scale + GameConfig.offsetY, null);
                            this.handler.sendEmptyMessageDelayed(7, 150L);
                            break;
                        }
                        default:
                            break;
                    }
                    // The help screen is drawn last, above the whole pause menu.
                    if (this.hintShown) {
                        canvas.drawBitmap(TextureLoader.helpScreen, GameConfig.offsetX, GameConfig.offsetY, null);
                    }
                } else if (this.state == 3) {
                    this.drawHud(canvas);
                    this.drawWorld(canvas);
                    this.drawOverlay(canvas);
                }
                // The bars go last so nothing drawn spills into the side margins.
                canvas.drawRect(this.leftBar, this.blackPaint);
                canvas.drawRect(this.rightBar, this.blackPaint);
                // Counts only frames that got a canvas.
                this.frameCount++;
            }
        } finally {
            // Unlocking in finally keeps the surface from staying locked if drawing throws.
            if (canvas != null) {
                this.holder.unlockCanvasAndPost(canvas);
            }
        }
        // Removing first leaves at most one pending updateRunnable even when surfaceChanged or
        // GameThread has posted one too, and nothing is reposted once the surface is gone.
        this.handler.removeCallbacks(this.updateRunnable);
        if (this.surfaceReady) {
            this.handler.postDelayed(this.updateRunnable, 10L);
        }
    }

    final void drawLoading() {
        Log.d(this.tag, "drawLoading");
        Canvas canvas = null;
        try {
            // Locks the whole surface, margins included, unlike drawFrame.
            canvas = this.holder.lockCanvas();
            if (canvas != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With density scaling off, GameConfig.scale is the only scaling applied.
                options.inScaled = false;
                // Each call decodes and scales the three bitmaps afresh.
                Bitmap backgroundSource = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.loading_bg, options);
                Bitmap background = Bitmap.createScaledBitmap(backgroundSource, (int) (backgroundSource.getWidth() * GameConfig.scale),
                        (int) (backgroundSource.getHeight() * GameConfig.scale), true);
                // createScaledBitmap can return its source when the size is unchanged, so the
                // source is recycled only when a new bitmap was made.
                if (backgroundSource != background && !backgroundSource.isRecycled()) {
                    backgroundSource.recycle();
                }
                canvas.drawBitmap(background, GameConfig.offsetX, GameConfig.offsetY, null);
                Bitmap dotSource = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.loading_dot, options);
                Bitmap dot = Bitmap.createScaledBitmap(dotSource, (int) (dotSource.getWidth() * GameConfig.scale),
                        (int) (dotSource.getHeight() * GameConfig.scale), true);
                if (dotSource != dot && !dotSource.isRecycled()) {
                    dotSource.recycle();
                }
                // Up to three dots, cycling every 20 frames
                if (loadingTick % 20L >= 5L) {
                    canvas.drawBitmap(dot, GameConfig.offsetX + 564.0f * GameConfig.scale, GameConfig.offsetY + GameConfig.scale * 246.0f, null);
                }
                if (loadingTick % 20L >= 10L) {
                    canvas.drawBitmap(dot, GameConfig.offsetX + 580.0f * GameConfig.scale, GameConfig.offsetY + GameConfig.scale * 246.0f, null);
                }
                if (loadingTick % 20L >= 15L) {
                    canvas.drawBitmap(dot, GameConfig.offsetX + 596.0f * GameConfig.scale, GameConfig.offsetY + GameConfig.scale * 246.0f, null);
                }
                Bitmap logoSource = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.pork1, options);
                Bitmap logo = Bitmap.createScaledBitmap(logoSource, (int) (logoSource.getWidth() * GameConfig.scale),
                        (int) (logoSource.getHeight() * GameConfig.scale), true);
                if (logoSource != logo && !logoSource.isRecycled()) {
                    logoSource.recycle();
                }
                // textPaint's alpha is borrowed for the logo; drawHud and drawOverlay call reset()
                // before using it, so it does not carry into their text.
                this.textPaint.setAlpha(255 - this.alpha);
                canvas.drawBitmap(logo, GameConfig.offsetX + 180.0f * GameConfig.scale, GameConfig.offsetY + 210.0f * GameConfig.scale, this.textPaint);
            }
        } finally {
            if (canvas != null) {
                Log.d(this.tag, "drawFinish");
                this.holder.unlockCanvasAndPost(canvas);
            }
        }
        // Counts calls, including ones that got no canvas.
        loadingTick += 1L;
        Log.d(this.tag, "c != null " + loadingTick);
        this.handler.removeCallbacks(this.loadingRunnable);
        // Keeps animating every 10 ms until GameThread sets loaded or the surface goes away.
        if (this.surfaceReady && !this.loaded) {
            this.handler.postDelayed(this.loadingRunnable, 10L);
        }
    }

    /**
     * Only logs; loading and play are started from surfaceChanged.
     */
    public final void startGame() {
        Log.d(this.tag, "startGame");
    }

    public final void setState(int state) {
        this.state = state;
    }

    /**
     * Enters state 3. start is the time since startTime at which the panel starts sliding in.
     */
    public final void showGameOver(long start) {
        this.state = 3;
        // Passing 0 shows the panel in place with no slide.
        gameOverStart = start;
    }

    public final void setWorld(Kitchen world) {
        this.world = world;
    }

    public final void pauseGame() {
        Log.d(this.tag, "pauseGame");
        // Only a running game stops its sounds and freezes the clock, with pausedAt and startTime
        // both taking the current game time.
        if (this.state == 2) {
            MusicPlayer.pause();
            SoundManager2.pauseLoops();
            GameView.startTime = GameView.pausedAt = elapsedTime;
        }
        // A game-over overlay stays as it is; any other state, loading included, becomes the pause
        // menu.
        if (this.state == 3) {
            this.state = 3;
        } else {
            this.state = 1;
        }
    }

    public final void resumeGame() {
        Log.d(this.tag, "resumeGame");
        // Only the pause menu can be resumed.
        if (this.state == 1) {
            if (RestaurantActivity.playSound) {
                // With no player, for example after drawOverlay released it, the track is started
                // afresh; otherwise the paused one continues.
                if (MusicPlayer.getPlayer() == null) {
                    MusicPlayer.play(this.activity, "sound/game_view_music.ogg");
                } else {
                    MusicPlayer.resume();
                }
            }
            SoundManager2.resumeLoops();
            this.hintShown = false;
            this.state = 2;
            // Rebuilds startTime so game time carries on from pausedAt: paused at 5000 ms and
            // resumed at wall time T, startTime becomes T - 5000 and the next frame reads 5000.
            GameView.startTime = System.currentTimeMillis() - pausedAt;
        }
    }

    /**
     * Prepares a new round: bannerStart 0 makes drawFrame recapture it, animDuration back to 1000
     * lets the start banner play again, and the game-over sound is re-armed. state, elapsedTime
     * and loadingTick are left as they are.
     */
    public final void reset() {
        bannerStart = 0;
        pausedAt = 0;
        startTime = 0;
        gameOverStart = 0;
        displayedScore = 0;
        animDuration = 1000;
        this.gameOverSoundPending = true;
        this.hintShown = false;
    }

    public final Kitchen getWorld() {
        return this.world;
    }

    public final GameController getLogic() {
        return this.logic;
    }

    public final int getState() {
        return this.state;
    }

    public final GameActivity getActivity() {
        return this.activity;
    }

    public final boolean isHintShown() {
        return this.hintShown;
    }

    final Handler handler = new ModeViewHandler(this);
    final Runnable updateRunnable = new ModeTickTask(this);
    final Runnable loadingRunnable = new ModeResetTask(this);

    @Override
    public final Handler getHandler() {
        return this.handler;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // The controller gets touches under the holder's lock; every boolean callback in this
        // listener returns false.
        synchronized (this.holder) {
            this.logic.onTouch(event.getX(), event.getY());
        }
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.d(this.tag, "surfaceChanged");
        // Every surface change also zeroes GameConfig.gameMode.
        GameConfig.gameMode = 0;
        // drawFrame overwrites these bounds before each lock.
        this.bounds = new Rect(GameConfig.offsetX, GameConfig.offsetY, (int)(800.0f * GameConfig.scale), (int)(480.0f * GameConfig.scale));
        // Black bars cover the margins. The left one runs from 0 to offsetX, and the right one from
        // the play area's edge to 5 px past 2*offsetX + 800*scale. Both span the scaled height plus
        // offsetY above and below.
        this.leftBar.set(0.0f, 0.0f, GameConfig.offsetX, GameConfig.offsetY * 2 + 480.0f * GameConfig.scale);
        // With offsetX 40, offsetY 0 and scale 1, the bars span 0 to 40 and 840 to 885 across,
        // both 480 tall.
        this.rightBar.set(GameConfig.offsetX + 800.0f * GameConfig.scale, 0.0f, GameConfig.offsetX * 2 + 800.0f * GameConfig.scale + 5.0f, GameConfig.offsetY * 2 + 480.0f * GameConfig.scale);
        // In state 4 before initDone this starts loading; otherwise frames resume only once
        // initDone is set and the state is 1, 2 or 3.
        if(this.state != 4 || this.initDone) {
            if((this.state == 2 || this.state == 3 || this.state == 1) && this.initDone) {
                this.handler.post(this.updateRunnable);
            } else {
                Log.d(this.tag, "onsurfaceChanged -1 " + this.state);
            }
        } else {
            // Restarts the loading screen, which drawLoading keeps reposting until loaded is set
            // again.
            this.alpha = 220;
            this.loaded = false;
            this.handler.post(this.loadingRunnable);
            Log.d(this.tag, "threadCount: " + threadCount);
            // A loader still running from an earlier surface change is left to finish instead of
            // starting a second one.
            if(threadCount == 0) {
                this.thread = new GameThread(this, "handler_thread");
                this.thread.start();
            }
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d(this.tag, "surfaceCreated");
        // Stale posts are cleared and nothing is posted here; surfaceChanged, which follows
        // creation, starts the right loop.
        this.surfaceReady = true;
        this.handler.removeCallbacks(this.loadingRunnable);
        this.handler.removeCallbacks(this.updateRunnable);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d(this.tag, "surfaceDestroyded");
        // Pending posts are dropped, and neither draw method reposts once surfaceReady is false.
        this.surfaceReady = false;
        this.handler.removeCallbacks(this.loadingRunnable);
        this.handler.removeCallbacks(this.updateRunnable);
    }
}
