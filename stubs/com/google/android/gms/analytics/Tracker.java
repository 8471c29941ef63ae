/*
 * Stand-in for the analytics service's tracker (a plain stand-in): keeps the screen name and logs
 * each hit instead of sending it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    /** Sets the screen name that later hits carry. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit. */
    public void send(Map<String, String> hit) {
        // Only logs, unlike the library, which dispatches the hit to the analytics service.
        Log.i("Tracker", "screen=" + screenName + " " + hit);
    }
}
