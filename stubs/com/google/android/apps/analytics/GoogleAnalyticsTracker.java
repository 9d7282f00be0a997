// Stand-in for the Google Analytics tracker: logs page views while started and sends nothing.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public final class GoogleAnalyticsTracker {
    private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();
    private String account;

    public static GoogleAnalyticsTracker getInstance() {
        return instance;
    }

    public void start(String account, Context context) {
        this.account = account;
    }

    /** Tracks a page view. */
    public void a(String page) {
        if (account != null) {
            Log.d("GoogleAnalyticsTracker", account + " page view " + page);
        }
    }

    /** Stops tracking. */
    public void d() {
        account = null;
    }
}
