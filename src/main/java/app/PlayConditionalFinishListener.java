/*
 * Closes the ActivityPlay only when the dialog reports button value 1. Any other value leaves the
 * activity open.
 */
package app;

import app.dialog.OnDialogButtonListener;

/**
 * Conditional button listener for an {@link ActivityPlay}.
 */
class PlayConditionalFinishListener implements OnDialogButtonListener {
    final ActivityPlay activity;

    PlayConditionalFinishListener(ActivityPlay activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onButtonClick(int which) {
        switch (which) {
            case 1:
                // Finish the activity.
                activity.finish();
                break;
            default:
                break;
        }
    }
}
