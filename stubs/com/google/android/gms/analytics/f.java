/*
 * Stand-in for the analytics service's entry point (a plain stand-in: no hit leaves the device).
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class f {
    private static f instance;

    public static synchronized f a(Context context) {
        if (instance == null) {
            instance = new f();
        }
        return instance;
    }

    /** A tracker configured by the given xml resource. */
    public o a(int configResId) {
        return new o();
    }
}
