/*
 * Closes the ActivityPlay on any dialog button and ignores which value was reported.
 */
package app;

import app.dialog.OnDialogButtonListener;

/**
 * Button listener for an {@link ActivityPlay}.
 */
class PlayFinishListener implements OnDialogButtonListener {
    final ActivityPlay activity;

    PlayFinishListener(ActivityPlay activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int which) {
        activity.finish();
    }
}
