package app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class BuildersTestApplication extends Application
{

    private Tracker tracker;

    public BuildersTestApplication()
    {
    }

    /**
     * synchronized makes concurrent first callers share a single tracker.
     */
    public synchronized Tracker getTracker()
    {
        if (tracker == null)
        {
            tracker = GoogleAnalytics.getInstance(this).newTracker(2131034112);
        }
        return tracker;
    }
}
