/*
 * Gives the app's activities a shared setup. Before the framework's onCreate runs, it picks a
 * window background from getThemeStyle, but only when the theme reports no action bar. It then
 * fetches the analytics tracker from the application. Each resume sends a screen view named by
 * getScreenName to that tracker. The ActionBar Up item is routed to the back action. Subclasses
 * override getThemeStyle and getScreenName to change the background and the reported name.
 */
package app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import app.util.ThemeUtils;

/**
 * Base class for all Activities.
 */
public abstract class BaseActivity extends Activity {
    private static final int LIGHT_GRAY = Color.rgb(213, 215, 223);
    static final int WHITE = Color.rgb(254, 254, 254);
    static final int TRANSPARENT_WHITE = Color.argb(0, 254, 254, 254);

    protected Tracker tracker;

    private Drawable backgroundDrawable;

    /**
     * The type of background style this Activity will use.
     *
     * @return {@link app.ThemeStyle#PRIMARY} by default.
     */
    protected ThemeStyle getThemeStyle() {
        return ThemeStyle.PRIMARY;
    }

    protected Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final boolean hasActionBar = getResources().getBoolean(ThemeUtils.resolveThemeAttr(this, R.attr.hasActionBar, R.dimen.hasNoActionBar));

        // Do the background gradient here, if appropriate.
        if (!hasActionBar) {
            final ThemeStyle bgStyle = getThemeStyle();
            switch (bgStyle) {
                case PRIMARY:
                    // Layers, from bottom to top, a light gray base and three white radial glows.
                    // Each glow sizes itself to the window bounds through its shader factory.
                    backgroundDrawable = new LayerDrawable(
                            new Drawable[]{new ColorDrawable(BaseActivity.LIGHT_GRAY), GradientStyle.GLOW_TOP.createDrawable(),
                                    GradientStyle.GLOW_LEFT.createDrawable(), GradientStyle.GLOW_BOTTOM.createDrawable()});
                    break;
                case SECONDARY:
                    backgroundDrawable = new ColorDrawable(getResources().getColor(R.color.primary_dark));
                    break;
                default:
                    // No gradient.
                    break;
            }
            // A style with no case leaves backgroundDrawable null, so the window is given a null
            // background.
            getWindow().setBackgroundDrawable(backgroundDrawable);
        }

        super.onCreate(savedInstanceState);

        // Grab the tracker early.
        tracker = ((BuildersTestApplication) this.getApplication()).getTracker();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // ActionBar Up button pressed - go back.
                this.onBackPressed();
                // Returning true marks the Up item as consumed, so the superclass never sees it.
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.i("Analytics", "Setting screen name: " + getScreenName());
        // Relies on tracker having been set in onCreate, which always runs before onResume.
        tracker.setScreenName(getScreenName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Get the name of the Activity for Analytics.  Override as necessary to provide more interesting
     * descriptions.
     *
     * @return the name of this Activity.
     */
    protected String getScreenName() {
        // Returns the runtime subclass's simple name, so ActivityMain reports "ActivityMain"
        // unless it overrides this.
        return this.getClass().getSimpleName();
    }
}
