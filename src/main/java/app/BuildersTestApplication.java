/*
 * Keeps one analytics Tracker per application, created from the global tracker XML configuration
 * on the first getTracker call. The method is synchronized so concurrent first calls build only
 * one tracker.
 */
package app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.minefen.android.R$xml;

public class BuildersTestApplication extends Application
{

    private Tracker tracker;

    public synchronized Tracker getTracker()
    {
        if (tracker == null)
        {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R$xml.global_tracker);
        }
        return tracker;
    }
}
