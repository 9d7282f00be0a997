// Stand-in for the game-center SDK: starting a session asks the server for the user's data and
// the content timestamps (QueryTimeStampRequest), off the UI thread.
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.util.Log;

import com.doodlemobile.featureview.network.request.QueryTimeStampRequest;

public final class SessionTracker {
    public static Thread onStart(Context context) {
        final QueryTimeStampRequest request = new QueryTimeStampRequest(context.getApplicationContext());
        Thread thread = new Thread(new Runnable() {
            public void run() {
                Log.d("OnStartSession", "session started: " + request.send());
            }
        }, "OnStartSession");
        thread.start();
        return thread;
    }
}
