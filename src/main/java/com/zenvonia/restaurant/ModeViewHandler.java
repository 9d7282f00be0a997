/*
 * Turns message codes into direct writes on the given GameView, logging each under view.tag. Codes
 * 1 to 5 give alpha 160, 120, 80, 40 and 20, so sending them in order fades it down, and codes
 * outside 1–8 are ignored.
 */
package com.zenvonia.restaurant;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Uses the same codes as TimeModeHandler. Codes 1–5 set alpha, 6 runs a view step, 7 clears
 * choice, and 8 restarts then prepares the board.
 */
final class ModeViewHandler extends Handler {
    private GameView view;

    ModeViewHandler(GameView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Log.d(view.tag, "handleMessage: 160");
                view.alpha = 160;
                return;
            case 2:
                Log.d(view.tag, "handleMessage: 120");
                view.alpha = 120;
                return;
            case 3:
                Log.d(view.tag, "handleMessage: 80");
                view.alpha = 80;
                return;
            case 4:
                Log.d(view.tag, "handleMessage: 40");
                view.alpha = 40;
                return;
            case 5:
                Log.d(view.tag, "handleMessage: 20");
                view.alpha = 20;
                return;
            case 6:
                // The log shows hintShown as it was before this message sets it to true.
                Log.d(view.tag, "handleMessage: " + view.hintShown);
                view.hintShown = true;
                return;
            case 7:
                Log.d(view.tag, "handleMessage: None");
                view.choice = 0;
                return;
            case 8:
                // getBoard() is called after restartLevel, so setup runs on whatever board the
                // restart leaves in place.
                view.logic.restartLevel();
                view.logic.getBoard().setup();
                return;
            default:
                return;
        }
    }
}
