/*
 * Background loader for TimeModeView, working the same way as GameThread. It loads the scaled
 * background and signals the view's handler with message 1, loads all scaled textures and signals
 * message 5, then lays out the game objects and lanes and marks resourcesLoaded.
 * TimeModeView.threadCount is raised in the constructor and lowered at the end of run, so only the
 * last loader to finish moves the view from loading to play and swaps loadingRunnable for
 * frameRunnable.
 */
package com.zenvonia.restaurant;

import android.os.HandlerThread;
import android.util.Log;

import com.zenvonia.cooking.Plate;

final class TimeModeThread
extends HandlerThread {
    private TimeModeView view;

    public TimeModeThread(TimeModeView timeModeView, String string) {
        super(string);
        this.view = timeModeView;
        ++TimeModeView.threadCount;
    }

    @Override
    public final void run() {
        Log.d("TimeModeView", "handler_thread start.threadCount: " + TimeModeView.threadCount);
        TextureLoader.loadTimeModeBackground(this.view.activity, (int)(800.0f * GameConfig.scale), (int)(480.0f * GameConfig.scale));
        this.view.handler.sendEmptyMessage(1);
        TextureLoader.loadTimeModeAllScale(this.view.activity, GameConfig.scale, this.view.handler);
        this.view.handler.sendEmptyMessage(5);
        this.view.gameObjects.initLayout();
        Plate.updateLanePositions();
        this.view.resourcesLoaded = true;
        --TimeModeView.threadCount;
        if (TimeModeView.threadCount == 0) {
            this.view.loadingFinished = true;
            // A view paused while loading keeps state 1.
            if (this.view.state == 4) {
                this.view.state = 2;
            }
            if (RestaurantActivity.playSound && !this.view.activity.firstTimeHelp) {
                if (MusicPlayer.getPlayer() == null) {
                    MusicPlayer.play(this.view.activity, "sound/game_view_music.ogg");
                } else {
                    MusicPlayer.resume();
                }
            }
            // The first time in this mode, the help overlay opens paused, and the music start
            // above has already been skipped.
            if (this.view.activity.firstTimeHelp) {
                Log.d("TimeModeView", "TimeView first Help");
                this.view.state = 1;
                this.view.overlayVisible = true;
                this.view.activity.firstTimeHelp = false;
            }
            this.view.handler.removeCallbacks(this.view.loadingRunnable);
            this.view.handler.postDelayed(this.view.frameRunnable, 16L);
        }
        Log.d("TimeModeView", "handler_thread end.threadCount: " + TimeModeView.threadCount);
    }
}
