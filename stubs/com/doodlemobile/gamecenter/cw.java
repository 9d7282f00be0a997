// Stand-in for the game-center SDK's score submission: posts the score off the UI thread and
// reports to di on the main thread, b() when the server took it and c() otherwise.
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.doodlemobile.gamecenter.net.ScoreRequest;

public final class cw {
    private Context context;
    private int score;

    public void a(Context context, int score) {
        this.context = context;
        this.score = score;
    }

    public void a(final di listener) {
        final ScoreRequest request = new ScoreRequest("SubmitScore", context, score);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                final boolean taken = request.send();
                main.post(new Runnable() {
                    public void run() {
                        if (taken) {
                            listener.b();
                        } else {
                            listener.c();
                        }
                    }
                });
            }
        }, "SubmitScore").start();
    }
}
