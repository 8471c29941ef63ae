/*
 * Stand-in for the analytics service's screen-view hit builder (a plain stand-in).
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class l {
    /** Builds the hit. */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("type", "screenview");
        return hit;
    }
}
