package app;

/**
 * {@link Runnable} implementation for an {@link app.ActivityStartup} that will finish and move
 * to the next activity.
 */
class StartupRunnable implements Runnable {
    final ActivityStartup activity;

    StartupRunnable(ActivityStartup activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // Done - move to the next activity.
        ActivityMain.start(activity);
        activity.finish();
    }
}
