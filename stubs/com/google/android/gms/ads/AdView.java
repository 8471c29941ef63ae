/*
 * Stand-in for the ad service's banner view (a plain stand-in): no ad ever loads, and each load
 * tells the listener that it failed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here; the library needs the size and the unit id set before loadAd.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener at once, inside loadAd; the library loads asynchronously and reports the
     * result later.
     */
    public void loadAd(AdRequest request) {
        // 3: no ad to fill the request.
        listener.onAdFailedToLoad(3);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
