/*
 * Stand-in for the analytics service's entry point (a plain stand-in: no hit leaves the device).
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class f {
    public static f a(Context context) {
        return new f();
    }

    /** A tracker configured by the given xml resource. */
    public o a(int configResId) {
        return new o();
    }
}
