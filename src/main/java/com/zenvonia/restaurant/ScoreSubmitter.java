/*
 * Keeps one shared handler that hands a score to a cw object while a "Submitting..." dialog shows,
 * and reacts through its di overrides. initialize must run first. submitScore stores the score
 * statically and posts code 4, whose handling shows the dialog and then falls into code 5's work.
 * b() closes the dialog and either opens GameCenterActivity or shows a success toast, and c()
 * closes it and shows a failure toast.
 */
package com.zenvonia.restaurant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.doodlemobile.gamecenter.GameCenterActivity;
import com.doodlemobile.gamecenter.b.c_2;
import com.doodlemobile.gamecenter.cw;
import com.doodlemobile.gamecenter.di;

public final class ScoreSubmitter extends Handler implements di {
    private static ScoreSubmitter instance;
    /**
     * Static, so the next code 4 or 5 message sends whatever value the latest submitScore stored.
     */
    private static long score;
    private Activity activity;
    private boolean openLeaderboard;
    private ProgressDialog progressDialog;

    static {
        instance = null;
    }

    private ScoreSubmitter() {
        this.openLeaderboard = false;
    }

    public static void reset() {
        instance = null;
        System.gc();
    }

    /**
     * Throws a NullPointerException unless initialize ran first. When called on the handler's own
     * thread, the message is handled only after this returns, so openLeaderboard is already true
     * by then.
     */
    public static void submitScore(long jScore) {
        score = jScore;
        instance.sendEmptyMessage(4);
        instance.openLeaderboard = true;
    }

    /**
     * Only the first call after startup or reset builds the handler and stores the activity. The
     * handler binds to the calling thread's looper, so that thread needs one.
     */
    public static void initialize(Activity act) {
        if (instance == null) {
            instance = new ScoreSubmitter();
            instance.activity = act;
        }
    }

    @Override
    public final void b() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Nothing here sets openLeaderboard back to false, so after the first submitScore this
        // branch runs until reset.
        if (openLeaderboard) {
            Intent intent = new Intent(activity, GameCenterActivity.class);
            // The result of c_2.b() picks the classname extra and the request code, 100002 or
            // 100000, that comes back to the activity's onActivityResult.
            if (c_2.b()) {
                Bundle extras = new Bundle();
                extras.putString("classname", "com.doodlemobile.gamecenter.ProfileActivity");
                intent.putExtras(extras);
                activity.startActivityForResult(intent, 100002);
                return;
            }
            Bundle extras = new Bundle();
            extras.putString("classname", "com.doodlemobile.gamecenter.LeaderBoardActivity");
            intent.putExtras(extras);
            activity.startActivityForResult(intent, 100000);
            return;
        }
        Toast.makeText(activity.getBaseContext(), "Submit Score Success.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void c() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        Toast.makeText(activity.getBaseContext(), "Submit Score Failed..", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage("Submitting...");
                    progressDialog.show();
                }
                // falls through to the submission
            case 5:
                cw submission = new cw();
                // The long score is cast to int, so values above 2147483647 wrap around.
                submission.a(activity.getBaseContext(), (int) score);
                submission.a(this);
            default:

        }
    }
}
