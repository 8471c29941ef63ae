/*
 * Stand-in for the analytics service's hit builders (a plain stand-in).
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    /** Builds a screen-view hit. */
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<String, String>();
            // Uses the key "type", unlike the library's "&t".
            hit.put("type", "screenview");
            return hit;
        }
    }
}
