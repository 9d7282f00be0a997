// Stand-in for the game-center SDK: a score of this app on this device.
package com.doodlemobile.gamecenter.model;

import android.content.Context;

public final class ScoreRecord {
    public final Context context;
    public final int score;

    public ScoreRecord(Context context, int score) {
        this.context = context;
        this.score = score;
    }
}
