/*
 * Keeps the updater's persistent state, a has-updates flag and the time of the last successful
 * update, in a named preference store reached through one shared instance.
 */
package app.services;

import android.content.Context;

import app.util.PreferenceStore;

public class UpdateSettings extends PreferenceStore
{
    /**
     * Created by the first getInstance call and reused afterwards, whatever context later calls
     * pass.
     */
    private static UpdateSettings instance;

    protected UpdateSettings(Context context)
    {
        super(context, "UpdateSettings_39298df5-e90a-46ce-a6bb-93f265f146bb");
    }

    public static UpdateSettings getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new UpdateSettings(context);
        }

        return instance;
    }

    protected UpdateSettings setLastUpdateTime(long value)
    {
        return (UpdateSettings)putLong("last_update_time", value);
    }

    public UpdateSettings setHasUpdates(boolean value)
    {
        return (UpdateSettings)putBoolean("has_updates", value);
    }

    public boolean hasUpdates()
    {
        return getBoolean("has_updates", false);
    }

    public long getLastUpdateTime()
    {
        // 0 means no successful update has been recorded.
        return getLong("last_update_time", 0L);
    }
}
