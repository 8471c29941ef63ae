/*
 * Wraps one private SharedPreferences file for subclasses, with typed getters that fall back to a
 * given default and setters that return the store for chaining. Each put opens its own editor and
 * applies it, so a read right after sees the value while the write reaches disk in the background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the shared preferences file that a subclass names.
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    protected PreferenceStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected PreferenceStore putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return this;
    }

    protected PreferenceStore putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
        return this;
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    protected long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }
}
