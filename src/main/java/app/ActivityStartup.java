/*
 * Splash screen that checks DatabaseUpdaterService. If it reports updates, the screen asks whether
 * to update the question database. Otherwise it starts the update check and posts StartupRunnable
 * after 2.5 seconds. Pending Handler posts are dropped on back and on destroy, so the delayed step
 * cannot run after the screen is gone.
 */
package app;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import app.dialog.DialogBuilder;
import app.services.DatabaseUpdaterService;

public class ActivityStartup extends BaseActivity
{

    private final Handler handler = new Handler();

    @Override
    public void onBackPressed()
    {
        handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_startup);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            ((TextView)findViewById(R.id.appName)).setText(getString(R.string.app_name).toUpperCase());
        }
        if (DatabaseUpdaterService.hasUpdates(this))
        {
            // The positive button reads no and the negative reads yes; StartupResultListener
            // receives the choice, and no delayed step is posted on this path.
            new DialogBuilder(this).setIcon(android.R.drawable.ic_dialog_info).setTitle(R.string.info).setMessage(R.string.msg_confirm_updating_database).setInputVisible(false).setPositiveButton(android.R.string.no).setNegativeButton(android.R.string.yes).setListener(new StartupResultListener(this)).show();
        } else
        {
            DatabaseUpdaterService.startCheckingForUpdates(this);
            handler.postDelayed(new StartupRunnable(this), 2500L);
        }
    }

    @Override
    protected void onDestroy()
    {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
