// Stand-in for the Flurry analytics SDK: counts the open sessions and sends nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static int openSessions;

    public static synchronized void onStartSession(Context context, String apiKey) {
        openSessions++;
        Log.d("FlurryAgent", "session start, open: " + openSessions);
    }

    public static synchronized void onEndSession(Context context) {
        if (openSessions > 0) {
            openSessions--;
        }
        Log.d("FlurryAgent", "session end, open: " + openSessions);
    }
}
