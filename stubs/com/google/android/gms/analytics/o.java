/*
 * Stand-in for the analytics service's tracker (a plain stand-in): keeps the screen name and logs
 * each hit instead of sending it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class o {
    private String screenName;

    /** Sets the screen name that later hits carry. */
    public void a(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
        Log.i("Tracker", "screen=" + screenName + " " + hit);
    }
}
