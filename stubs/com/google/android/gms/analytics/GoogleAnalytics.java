/*
 * Stand-in for the analytics service's entry point (a plain stand-in: no hit leaves the device).
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    /** A tracker configured by the given xml resource. */
    public Tracker newTracker(int configResId) {
        // Ignores the resource id, unlike the library, which applies that configuration.
        return new Tracker();
    }
}
