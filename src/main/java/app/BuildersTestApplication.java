package app;

import android.app.Application;
import android.content.Context;

public class BuildersTestApplication extends Application
{

    private com.google.android.gms.analytics.o tracker;

    public BuildersTestApplication()
    {
    }

    /**
     * synchronized makes concurrent first callers share a single tracker.
     */
    public synchronized com.google.android.gms.analytics.o getTracker()
    {
        if (tracker == null)
        {
            tracker = com.google.android.gms.analytics.f.a((Context)this).a(2131034112);
        }
        return tracker;
    }
}
