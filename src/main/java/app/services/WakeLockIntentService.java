/*
 * Holds a partial wake lock from service creation until destruction, so the CPU keeps running
 * while subclasses work in onHandleIntent.
 */
package app.services;

import android.app.IntentService;
import android.os.PowerManager;
import android.util.Log;

public abstract class WakeLockIntentService extends IntentService
{
    private static final String TAG = WakeLockIntentService.class.getName();

    private PowerManager.WakeLock wakeLock;

    private boolean destroyed = false;

	public WakeLockIntentService()
    {
        // The random UUID and the time value make the worker thread name differ between instances.
        super(TAG + "." + java.util.UUID.randomUUID() + "::" + System.nanoTime());
	}

    @Override
    public void onCreate()
    {
        super.onCreate();

        PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);

        wakeLock.acquire();
    }

    @Override
    public void onDestroy()
    {
        try
        {
            // Releases only when held; any error is logged so that super.onDestroy still runs.
            if (wakeLock.isHeld())
            {
                wakeLock.release();
            }
        }
        catch (Throwable exc)
        {
            Log.e(TAG, exc.getMessage(), exc);
        }

        destroyed = true;

        super.onDestroy();
    }
}
