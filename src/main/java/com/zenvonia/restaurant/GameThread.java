/*
 * Background loader for GameView. It loads the scaled background and signals the view's handler
 * with message 1, then loads every scaled texture and signals message 5. It then calls
 * world.setup() and Plate.updateLanePositions() and marks the view initialised. The shared
 * GameView.threadCount is raised in the constructor and lowered at the end of run, so only the
 * last loader to finish switches the view from loading to play.
 */
package com.zenvonia.restaurant;

import android.os.HandlerThread;
import android.util.Log;

import com.zenvonia.cooking.Plate;

final class GameThread
extends HandlerThread {
    private GameView view;

    public GameThread(GameView gameView, String string) {
        super(string);
        this.view = gameView;
        ++GameView.threadCount;
    }

    @Override
    public final void run() {
        Log.d(this.view.tag, "handler_thread start.threadCount: " + GameView.threadCount);
        TextureLoader.loadGameBackground(view.activity, (int) (GameConfig.scale * 800.0f), (int) (GameConfig.scale * 480.0f));
        this.view.handler.sendEmptyMessage(1);
        TextureLoader.loadGameAllScale(this.view.activity, GameConfig.scale, this.view.handler);
        this.view.handler.sendEmptyMessage(5);
        this.view.world.setup();
        Plate.updateLanePositions();
        // initDone lets a later surfaceChanged repost updateRunnable instead of starting another
        // loader.
        this.view.initDone = true;
        --GameView.threadCount;
        if (GameView.threadCount == 0) {
            this.view.loaded = true;
            // Only a view still loading goes to running; one paused in the meantime (state 1)
            // stays paused.
            if (this.view.state == 4) {
                this.view.state = 2;
            }
            // On a first run the music start is skipped here, and resumeGame starts or resumes it
            // later.
            if (RestaurantActivity.playSound && !this.view.activity.firstRun) {
                if (MusicPlayer.getPlayer() == null) {
                    MusicPlayer.play(this.view.activity, "sound/game_view_music.ogg");
                } else {
                    MusicPlayer.resume();
                }
            }
            if (this.view.activity.firstRun) {
                Log.d(this.view.tag, "GameView first Help");
                this.view.state = 1;
                this.view.hintShown = true;
                this.view.activity.firstRun = false;
            }
            // Stops reposting the loading screen and starts the frame loop 16 ms later.
            this.view.handler.removeCallbacks(this.view.loadingRunnable);
            this.view.handler.postDelayed(this.view.updateRunnable, 16L);
        }
        Log.d(this.view.tag, "handler_thread end.threadCount: " + GameView.threadCount);
    }
}
