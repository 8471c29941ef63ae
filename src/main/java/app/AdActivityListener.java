/*
 * Forwards banner ad load results to the owning AdActivity, which sizes the ad container to its
 * content on success and collapses it to zero height on failure.
 */
package app;

class AdActivityListener extends com.google.android.gms.ads.AdListener {
    final AdActivity owner;

    /**
     * @param owner the referencing activity.
     */
    AdActivityListener(AdActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        owner.updateAdLayout(true);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        owner.updateAdLayout(false);
    }
}
