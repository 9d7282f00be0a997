/*
 * Applies message codes to the given TimeModeView's fields and game logic, in parallel with
 * ModeViewHandler. Codes 1 to 5 set fadeAlpha to 160, 120, 80, 40 and 20, code 6 sets
 * overlayVisible, code 7 sets selection to 0, and other codes do nothing.
 */
package com.zenvonia.restaurant;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class TimeModeHandler extends Handler {
    private TimeModeView view;

    TimeModeHandler(TimeModeView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Log.d("TimeModeView", "handleMessage: 160");
                view.fadeAlpha = 160;
                return;
            case 2:
                Log.d("TimeModeView", "handleMessage: 120");
                view.fadeAlpha = 120;
                return;
            case 3:
                Log.d("TimeModeView", "handleMessage: 80");
                view.fadeAlpha = 80;
                return;
            case 4:
                Log.d("TimeModeView", "handleMessage: 40");
                view.fadeAlpha = 40;
                return;
            case 5:
                Log.d("TimeModeView", "handleMessage: 20");
                view.fadeAlpha = 20;
                return;
            case 6:
                // TimeModeController posts this code 150 ms after a help tap. Once the flag is
                // true, the next state-1 tap resumes the game.
                Log.d("TimeModeView", "handleMessage: " + view.overlayVisible);
                view.overlayVisible = true;
                return;
            case 7:
                Log.d("TimeModeView", "handleMessage: None");
                view.selection = 0;
                return;
            case 8:
                // startRound swaps in a new board, so getBoard() here hands that new board to
                // initLayout.
                view.gameLogic.startRound();
                view.gameLogic.getBoard().initLayout();
                return;
            default:
                return;
        }
    }
}
