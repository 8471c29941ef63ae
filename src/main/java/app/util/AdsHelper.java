/*
 * Gives ad code a switch that is always on and a plain AdRequest built with no options.
 */
package app.util;

import com.google.android.gms.ads.AdRequest;

public final class AdsHelper {
    private AdsHelper() {
    }

    public static boolean isAdsEnabled() {
        return true;
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest();
    }
}
