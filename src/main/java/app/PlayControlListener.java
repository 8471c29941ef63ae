/*
 * Moves an ActivityPlay forward or back when its next or back button is clicked, then refreshes
 * the navigation buttons.
 */
package app;

import android.view.View;

/**
 * Navigation button {@link android.view.View.OnClickListener} for an {@link ActivityPlay}.
 */
class PlayControlListener implements View.OnClickListener {
    final ActivityPlay activity;

    PlayControlListener(ActivityPlay activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextButton:
                activity.showNext();
                // Called after the move, so the button state reflects the new position rather than
                // the old one.
                activity.updateNavButtons();
                break;
            case R.id.backButton:
                activity.showPrevious();
                activity.updateNavButtons();
                break;
            default:
                break;
        }
    }
}
