package app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.util.AdsHelper;

/**
 * Activities that support AdMob ads including the banner and the interstitial ad.
 */
public abstract class AdActivity extends BaseActivity {
    private static final String CLASS_NAME = AdActivity.class.getName();
    final private AdActivityListener adListener = new AdActivityListener(this);
    private com.google.android.gms.ads.InterstitialAd interstitial;
    /**
     * True from onStart or onResume until onPause or onStop. It gates the interstitial so it
     * doesn't show while the activity is in the background.
     */
    private boolean resumed = false;
    private com.google.android.gms.ads.AdView adView;
    /**
     * Only TOP and BOTTOM anchor the banner. Any other value leaves it unanchored and the content
     * unconstrained.
     */
    private int adPosition = Gravity.BOTTOM;
    private View contentRoot;
    private View anchorView;
    private ViewGroup adContainer;

    /**
     * Collapses the banner container to height 0 until an ad loads, then lets it wrap its content
     * and moves the content panel beside it. Does nothing unless setupBannerAd found a
     * RelativeLayout root and a content panel.
     */
    final void updateAdLayout(boolean isLoaded) {
        if (contentRoot instanceof RelativeLayout && anchorView != null && adContainer != null) {
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    isLoaded ? RelativeLayout.LayoutParams.WRAP_CONTENT : 0);
            switch (adPosition) {
                case Gravity.TOP:
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case Gravity.BOTTOM:
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                default:
                    break;
            }
            adContainer.setLayoutParams(params);

            final RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // The content is laid out against the ad panel only when an ad has loaded. Otherwise
            // it fills the parent.
            if (isLoaded) {
                switch (adPosition) {
                    case Gravity.TOP:
                        contentParams.addRule(RelativeLayout.BELOW, R.id.adPanel);
                        break;
                    case Gravity.BOTTOM:
                        contentParams.addRule(RelativeLayout.ABOVE, R.id.adPanel);
                        break;
                    default:
                        break;
                }
            }
            anchorView.setLayoutParams(contentParams);
        }
    }

    /**
     * Show the interstitial ad, if possible and it isn't already being shown.
     *
     * @param force show the ad even if this activity is being backgrounded (e.g. on finish).
     * @return true if this process 'wanted' to show an ad (e.g. it was loaded), regardless of it
     * was actually shown.
     */
    protected boolean showInterstitialIfLoaded(boolean force) {
        boolean result = false;
        // Returns false when there is no interstitial, which happens whenever ads are disabled or
        // shouldShowInterstitial() returns false.
        if ((force || resumed) && interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            result = true;
        }
        return result;
    }

    /**
     * Whether to enable the banner ad.
     *
     * @return true by default.
     */
    protected boolean isBannerEnabled() {
        return true;
    }

    /**
     * Whether to enable the interstitial ad.
     *
     * @return false by default.
     */
    protected boolean shouldShowInterstitial() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AdsHelper.isAdsEnabled()) {
            final com.google.android.gms.ads.AdRequest adRequest = AdsHelper.buildAdRequest();
            // Subclasses opt in by overriding shouldShowInterstitial(). Loading starts here, so it
            // has time to finish before a show attempt.
            if (shouldShowInterstitial()) {
                interstitial = new com.google.android.gms.ads.InterstitialAd(this);
                interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                interstitial.loadAd(adRequest);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Give an opportunity to show the ad before destroying.
        showInterstitialIfLoaded(true);

        // Cleared after the last show attempt, so later calls on this activity find nothing to
        // show.
        interstitial = null;

        // Null when no banner was set up.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The banner pauses before the superclass pause and resumes only after super.onResume(),
        // mirroring each other.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Also true after onStart, so an interstitial may show while the activity is visible but
        // not yet resumed.
        resumed = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    protected void setupBannerAd() {
        // setContentView can run several times. This guard keeps a single banner per activity.
        if (!AdsHelper.isAdsEnabled() || adContainer != null || adView != null || !isBannerEnabled()) {
            // Ads disabled, banner already set up, or no banner wanted.
            return;
        }

        final com.google.android.gms.ads.AdRequest adRequest = AdsHelper.buildAdRequest();

        contentRoot = findViewById(R.id.contentRoot);
        anchorView = findViewById(R.id.contentPanel);
        if (contentRoot instanceof RelativeLayout && anchorView != null) {

            // Inflated against the root for its layout params but not attached. It is added below
            // at index 0, so later children draw over it.
            adContainer = (ViewGroup) getLayoutInflater().inflate(R.layout.ad_view_container, (ViewGroup) contentRoot, false);

            // Link the ad container at the top or bottom of the main layout;
            final RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            switch (adPosition) {
                case Gravity.TOP:
                    adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case Gravity.BOTTOM:
                    adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
                default:
                    break;
            }
            ((RelativeLayout) contentRoot).addView(adContainer, 0, adLayoutParams);

            // Shrink it until it's loaded; don't want a white box over the top/bottom of the screen.
            updateAdLayout(false);

            adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
            // The listener resizes the container when loading succeeds or fails.
            adView.setAdListener(adListener);

            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);

            adView.loadAd(adRequest);
        } else {
            // Something's wrong.  Just don't show the banner ad, at all.
            contentRoot = null;
            anchorView = null;
        }
    }

    // region Override setContentView methods to add the ad
    // =======================================================================================
    @Override
    public void setContentView(int layoutResId) {
        // Each variant sets up the banner after the content is in place, because setupBannerAd
        // looks up contentRoot and contentPanel inside it.
        super.setContentView(layoutResId);
        setupBannerAd();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupBannerAd();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupBannerAd();
    }

    // =======================================================================================
    // endregion
}
