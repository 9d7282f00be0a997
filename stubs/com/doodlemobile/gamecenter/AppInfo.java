// Stand-in for the game-center SDK: the id this app is known by, its package name.
package com.doodlemobile.gamecenter;

import android.content.Context;

public final class AppInfo {
    public static String getAppId(Context context) {
        return context.getPackageName();
    }
}
