package app;

import app.dialog.OnDialogButtonListener;
import app.services.DatabaseUpdaterService;

/**
 * {@link OnDialogButtonListener} for a {@link app.ActivityStartup}.
 */
class StartupResultListener implements OnDialogButtonListener {
    final ActivityStartup activity;

    StartupResultListener(ActivityStartup activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int which) {
        // Button 1 also starts the database update. Whichever button was pressed, the main
        // activity then starts and this one finishes.
        switch (which) {
            case 1:
                // Start the database update.
                DatabaseUpdaterService.startUpdating(activity);
                break;
            default:
                break;
        }
        // Move on to the main activity.
        ActivityMain.start(activity);
        activity.finish();
    }
}
