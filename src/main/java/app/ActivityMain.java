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
    GameSettings settings;
    private CompoundButton soundSwitch;
    private CompoundButton vibrateSwitch;

    /**
     * Both listeners are built once and shared by every view they are attached to.
     */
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
        setContentView(2130903065);
        settings = GameSettings.getInstance(this);
        soundSwitch = (CompoundButton)findViewById(2131558511);
        vibrateSwitch = (CompoundButton)findViewById(2131558512);
        // Every id here must exist in the layout set above. Otherwise findViewById returns null
        // and setOnClickListener throws.
        int ids[] = (new int[] {
            2131558508, 2131558509, 2131558510
        });
        int k = ids.length;
        for (int j = 0; j < k; j++)
        {
            findViewById(ids[j]).setOnClickListener(clickListener);
        }

        // The switches take their saved state before the listener is attached, so loading them
        // does not fire checkedListener and write the same values back.
        soundSwitch.setChecked(settings.isSoundsEnabled());
        vibrateSwitch.setChecked(settings.isVibrationEnabled());
        CompoundButton buttons[] = (new CompoundButton[] {
            soundSwitch, vibrateSwitch
        });
        k = buttons.length;
        for (int i = 0; i < k; i++)
        {
            buttons[i].setOnCheckedChangeListener(checkedListener);
        }

    }
}
