/*
 * Main menu screen that reads the stored GameSettings, seeds the sound and vibration switches from
 * them, and then attaches listeners. The three buttons (start, privacy, help) share one click
 * listener, and both switches share one checked listener. Both listeners are built in the
 * constructor with this activity, so they already exist when onCreate attaches them.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import app.util.GameSettings;

public class ActivityMain extends AdActivity
{

    private final CompoundButton.OnCheckedChangeListener checkedListener;
    private final View.OnClickListener clickListener;
    /**
     * Package-visible and assigned in onCreate, so it is null until then.
     */
    GameSettings settings;
    private CompoundButton soundSwitch;
    private CompoundButton vibrateSwitch;

    public ActivityMain()
    {
        clickListener = new MainClickListener(this);
        checkedListener = new MainCheckedListener(this);
    }

    public static Intent createIntent(Context context)
    {
        return new Intent(context, ActivityMain.class);
    }

    public static void start(Context context)
    {
        context.startActivity(createIntent(context));
    }

    @Override
    protected boolean shouldShowInterstitial()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        settings = GameSettings.getInstance(this);
        soundSwitch = (CompoundButton)findViewById(R.id.soundsCheckbox);
        vibrateSwitch = (CompoundButton)findViewById(R.id.defaultCheckbox);
        for (int id : new int[] {R.id.startButton, R.id.privacyButton, R.id.helpButton})
        {
            findViewById(id).setOnClickListener(clickListener);
        }

        // The checked states are set before any listener is attached, so restoring the saved
        // values does not reach checkedListener; only later user changes do.
        soundSwitch.setChecked(settings.isSoundsEnabled());
        vibrateSwitch.setChecked(settings.isVibrationEnabled());
        for (CompoundButton button : new CompoundButton[] {soundSwitch, vibrateSwitch})
        {
            button.setOnCheckedChangeListener(checkedListener);
        }
    }
}
