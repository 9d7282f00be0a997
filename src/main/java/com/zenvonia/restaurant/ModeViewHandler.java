package com.zenvonia.restaurant;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Uses the same codes as TimeModeHandler. Codes 1–5 set fadeAlpha, 6 runs a view step, 7 clears
 * pendingButton, and 8 restarts then prepares the board.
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
                view.fadeAlpha = 160;
                return;
            case 2:
                Log.d(view.tag, "handleMessage: 120");
                view.fadeAlpha = 120;
                return;
            case 3:
                Log.d(view.tag, "handleMessage: 80");
                view.fadeAlpha = 80;
                return;
            case 4:
                Log.d(view.tag, "handleMessage: 40");
                view.fadeAlpha = 40;
                return;
            case 5:
                Log.d(view.tag, "handleMessage: 20");
                view.fadeAlpha = 20;
                return;
            case 6:
                Log.d(view.tag, "handleMessage: " + view.hintShown);
                GameView.access$400(view);
                return;
            case 7:
                Log.d(view.tag, "handleMessage: None");
                view.pendingButton = 0;
                return;
            case 8:
                view.logic.restartRound();
                view.logic.getBoard().prepare();
                return;
            default:
                return;
        }
    }
}
