// Stand-in for the game-center SDK's entry point: reads the device identity once.
package com.doodlemobile.gamecenter;

import android.content.Context;

public final class GameCenter {
    public static void init(Context context) {
        DeviceInfo.getInstance(context.getApplicationContext());
    }
}
