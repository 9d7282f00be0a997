/*
 * Dispatches messages on its looper to the given RestaurantActivity: code 2 shows and then lays
 * out the mode chooser, code 3 loads best scores before showing the leader view, and any other
 * code does nothing.
 */
package com.zenvonia.restaurant;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {
    private RestaurantActivity activity;

    ActivityHandler(RestaurantActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                activity.showModeChooser();
                activity.layoutModeChooser();
                return;
            case 3:
                activity.loadBestScores();
                activity.showLeaderView();
                return;
            default:
                return;
        }
    }
}
