/*
 * Shows a leaderboard with two top-five columns, one for game scores and one for time scores, on a
 * SurfaceView, with a slide-in animation and tap-to-submit. surfaceChanged works out the layout
 * from GameConfig scale and offsets, loads the leaderboard textures, fetches both score lists from
 * the activity and starts the frame loop. drawFrame reposts frameLoop every 16 ms while animating
 * is set, and surfaceDestroyed clears that flag. animStartTime is shared by all three surface
 * callbacks and drawFrame; resetting it to zero makes the next frame restart the animation.
 * surfaceChanged must run before any frame is drawn, because the score lists stay null until then.
 */
package com.zenvonia.restaurant;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import java.util.ArrayList;

public final class LeaderView extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback
{
    private final String tag = "LeaderView";
    private RestaurantActivity activity;
    SurfaceHolder holder;
    ArrayList gameScores;
    ArrayList timeScores;
    boolean animating;
    long animStartTime;
    float panelX;
    float panelY;
    RectF bottomRect;
    RectF topRect;
    Paint textPaint;
    Paint borderPaint;
    private long submittedScore;
    float slideOffset;
    final Handler handler;
    final Runnable frameLoop;
    
    public LeaderView(final RestaurantActivity context) {
        super(context);
        this.animStartTime = 0L;
        this.animating = false;
        this.panelX = 0.0f;
        this.panelY = 0.0f;
        // Starts at 400 so the frame is drawn 400 px above its resting place until the panel has
        // finished sliding.
        this.slideOffset = 400.0f;
        this.handler = new Handler();
        this.frameLoop = new CallbackRunnable(this);
        this.activity = context;
        (this.holder = this.getHolder()).addCallback(this);
        (this.textPaint = new Paint()).setColor(Color.YELLOW);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setAntiAlias(true);
        (this.borderPaint = new Paint()).setColor(Color.BLACK);
        this.bottomRect = new RectF();
        this.topRect = new RectF();
        this.setId(101);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }
    
    // Draws one animation frame: the board slides up, then the frame slides down into place.
    // Reschedules itself while the surface is alive.
    static void drawFrame(final LeaderView view) {
        // Holding the canvas outside the try lets the finally block post only a canvas that was
        // actually locked.
        Canvas canvas = null;
        try {
            canvas = view.holder.lockCanvas();
            if (canvas != null) {
                final long now = System.currentTimeMillis();
                // The first frame after a reset takes the current time as the animation start.
                if (view.animStartTime == 0L) {
                    view.animStartTime = now;
                }
                // If the clock reads earlier than the start, panelY and slideOffset keep their
                // previous values.
                if (now >= view.animStartTime) {
                    if (now <= view.animStartTime + 800L) {
                        final float speed = 397.0f * GameConfig.scale * 1.0f / 800.0f;
                        // Board slides up over 800 ms at 397*scale px per 800 ms, from 480*scale
                        // to 83*scale below offsetY; at scale 1.5 it moves from 720 to 124.5, plus
                        // offsetY.
                        view.panelY = 480.0f * GameConfig.scale - speed * (now - view.animStartTime) + GameConfig.offsetY;
                        view.slideOffset = 400.0f;
                    }
                    else {
                        // After 800 ms the panel rests at the same y that surfaceChanged sets.
                        view.panelY = 83.0f * GameConfig.scale + GameConfig.offsetY;
                    }
                    if (now >= view.animStartTime && now >= view.animStartTime + 800L
                            && now <= view.animStartTime + 1400L) {
                        // The frame drops over 600 ms after the panel stops: slideOffset = H/600 *
                        // (600 - elapsed past 800). At 800 ms this is H, at 1100 ms H/2 and at
                        // 1400 ms 0, where H is the frame bitmap height.
                        view.slideOffset = TextureLoader.leaderFrame.getHeight() * 1.0f / 600.0f * (600L - (now - view.animStartTime - 800L));
                    }
                    else if (now > view.animStartTime + 1400L) {
                        view.slideOffset = 0.0f;
                    }
                }
                canvas.drawBitmap(TextureLoader.leaderBackground, GameConfig.offsetX, GameConfig.offsetY, null);
                canvas.drawBitmap(TextureLoader.leaderPanel, view.panelX, view.panelY, null);
                view.textPaint.setTypeface(TextureLoader.watertownTypeface);
                for (int rank = 1; rank <= 5; rank++) {
                    // Rank numbers go in two columns at 51 and 412 scaled px, with rows 57 units
                    // apart starting at 150. For rank 3 the y is panelY + 264*scale.
                    canvas.drawText(String.valueOf(rank), view.panelX + 51.0f * GameConfig.scale, view.panelY + ((rank - 1) * 57 + 150) * GameConfig.scale, view.textPaint);
                    canvas.drawText(String.valueOf(rank), view.panelX + 412.0f * GameConfig.scale, view.panelY + ((rank - 1) * 57 + 150) * GameConfig.scale, view.textPaint);
                    // Only existing entries are drawn, so a list with fewer than five scores
                    // leaves the lower rows blank. Entries are cast to Integer.
                    if (rank - 1 < view.gameScores.size() && rank - 1 >= 0) {
                        canvas.drawText(String.valueOf(((Integer) view.gameScores.get(rank - 1)).intValue()), view.panelX + 210.0f * GameConfig.scale,
                                view.panelY + ((rank - 1) * 57 + 150) * GameConfig.scale, view.textPaint);
                    }
                    if (rank - 1 < view.timeScores.size() && rank - 1 >= 0) {
                        canvas.drawText(String.valueOf(((Integer) view.timeScores.get(rank - 1)).intValue()), view.panelX + 581.0f * GameConfig.scale,
                                view.panelY + ((rank - 1) * 57 + 150) * GameConfig.scale, view.textPaint);
                    }
                }
                // Drawn after the panel so the frame covers it. Its vertical position comes only
                // from slideOffset.
                canvas.drawBitmap(TextureLoader.leaderFrame, GameConfig.offsetX, GameConfig.offsetY - view.slideOffset, null);
                // The bars are drawn last so that anything sliding outside the scaled 800x480 area
                // is hidden under them.
                canvas.drawRect(view.topRect, view.borderPaint);
                canvas.drawRect(view.bottomRect, view.borderPaint);
            }
        }
        finally {
            if (canvas != null) {
                view.holder.unlockCanvasAndPost(canvas);
            }
        }
        // Rescheduling stops once surfaceDestroyed clears animating.
        if (view.animating) {
            view.handler.postDelayed(view.frameLoop, 16L);
        }
    }
    
    @Override
    public final void surfaceChanged(final SurfaceHolder surfaceHolder, final int format, final int width, final int height) {
        Log.d("LeaderView", "onsurfaceChanged");
        this.panelX = GameConfig.offsetX + 97.0f * GameConfig.scale;
        this.panelY = GameConfig.offsetY + 83.0f * GameConfig.scale;
        this.textPaint.setTextSize(GameConfig.scale * 40.0f);
        // bottomRect fills from the bottom of the scaled 800x480 area down by offsetY. topRect
        // fills from the screen top down to offsetY. Both are black letterbox bars.
        this.bottomRect.set(GameConfig.offsetX, GameConfig.offsetY + GameConfig.scale * 480.0f, GameConfig.offsetX * 2 + GameConfig.scale * 800.0f, GameConfig.offsetY * 2 + GameConfig.scale * 480.0f);
        this.topRect.set(GameConfig.offsetX, 0.0f, GameConfig.offsetX * 2 + GameConfig.scale * 800.0f, GameConfig.offsetY);
        // Background is loaded at the scaled 800x480 size so that it fills the play area exactly.
        TextureLoader.loadLeaderBackground(this.getContext(), (int)(GameConfig.scale * 800.0f), (int)(GameConfig.scale * 480.0f));
        TextureLoader.loadLeaderAllScale(this.getContext(), GameConfig.scale);
        // Both lists are fetched again on every surface change, so they reflect the activity's
        // current best scores.
        this.gameScores = this.activity.getGameBestScores();
        this.timeScores = this.activity.getTimeBestScores();
        this.animating = true;
        this.handler.post(this.frameLoop);
    }
    
    @Override
    public final void surfaceCreated(final SurfaceHolder surfaceHolder) {
        Log.d("LeaderView", "onsurfaceCreated");
        // Zero means the next drawn frame restarts the slide-in.
        this.animStartTime = 0L;
    }
    
    @Override
    public final void surfaceDestroyed(final SurfaceHolder surfaceHolder) {
        Log.d("LeaderView", "onsurfaceDestroyed");
        this.animStartTime = 0L;
        this.animating = false;
    }
    
    @Override
    public final boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float distanceX, final float distanceY) {
        return false;
    }
    
    @Override
    public final void onLongPress(final MotionEvent motionEvent) {
    }
    
    @Override
    public final boolean onFling(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float velocityX, final float velocityY) {
        return false;
    }
    
    @Override
    public final void onShowPress(final MotionEvent motionEvent) {
    }
    
    @Override
    public final boolean onSingleTapUp(final MotionEvent motionEvent) {
        return false;
    }
    
    @Override
    public final boolean onDown(final MotionEvent motionEvent) {
        // Locks on the same holder object that drawFrame uses for the canvas.
        synchronized (this.holder) {
            final float x = motionEvent.getX();
            final float y = motionEvent.getY();
            // A tap counts only while the loop is running and only inside the frame bitmap's
            // bounds, measured from the screen offsets.
            if (this.animating && x >= GameConfig.offsetX  && x <= GameConfig.offsetX  + (TextureLoader.leaderFrame.getWidth()) && y >= GameConfig.offsetY  && y <= GameConfig.offsetY  + (TextureLoader.leaderFrame.getHeight())) {   
                Log.d("LeaderView", "dispatchClick");
                if (!this.activity.isNetworkAvailable()) {
                    // With no network the score is not submitted; only the toast is shown.
                    Toast.makeText(this.getContext(), "Submit Score Failed..Please Check the Network Connection", Toast.LENGTH_LONG).show();
                }
                else {
                    // Takes the top game score, so gameScores must hold at least one entry here.
                    this.submittedScore = (int)this.gameScores.get(0);
                    this.activity.submitScore();
                }
            }
            // Returns false whether or not the tap was handled.
            return false;
        }
    }
}
