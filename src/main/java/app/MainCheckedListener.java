/*
 * Writes checkbox changes from an ActivityMain straight into its settings object, choosing the
 * setting by the button's view id.
 */
package app;

import android.widget.CompoundButton;

/**
 * {@link CompoundButton.OnCheckedChangeListener} for a {@link ActivityMain}.
 */
class MainCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityMain activity;

    MainCheckedListener(ActivityMain activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The defaultCheckbox id controls vibration, not a generic default. Any other id changes
        // nothing.
        switch (buttonView.getId()) {
            case R.id.defaultCheckbox:
                activity.settings.setVibrationEnabled(isChecked);
                break;
            case R.id.soundsCheckbox:
                activity.settings.setSoundsEnabled(isChecked);
                break;
            default:
                break;
        }
    }
}
