package app;

import android.view.View;

/**
 * A {@link View.OnClickListener} that handles the button clicks of an {@link ActivityMain}.
 */
class MainClickListener implements View.OnClickListener {
    final ActivityMain activity;

    MainClickListener(ActivityMain activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's ID. Views with any other ID are ignored, so one
        // listener can serve all three buttons.
        switch (v.getId()) {
            case R.id.startButton:
                ActivityCategoryChooser.start(activity);
                break;
            case R.id.privacyButton:
                // Privacy and help open the same web view activity and differ only in the raw
                // page resource.
                ActivitySimpleWebView.start(activity, R.raw.html_about);
                break;
            case R.id.helpButton:
                ActivitySimpleWebView.start(activity, R.raw.html_test_rules);
                break;
            default:
                break;
        }
    }
}
