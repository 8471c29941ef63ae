/*
 * Keeps two flags in the preferences file GameSettings under sounds_enabled and vibration_enabled.
 * getInstance makes a new object each call, but all share that file, so a flag set through one is
 * read by the next.
 */
package app.util;

import android.content.Context;

/**
 * The player's choices: sounds and vibration, both on until switched off.
 */
public class GameSettings extends PreferenceStore {
    protected GameSettings(Context context) {
        super(context, "GameSettings");
    }

    public static GameSettings getInstance(Context context) {
        return new GameSettings(context);
    }

    public boolean isSoundsEnabled() {
        return getBoolean("sounds_enabled", true);
    }

    public GameSettings setSoundsEnabled(boolean value) {
        // The cast holds because putBoolean returns this.
        return (GameSettings) putBoolean("sounds_enabled", value);
    }

    public boolean isVibrationEnabled() {
        return getBoolean("vibration_enabled", true);
    }

    public GameSettings setVibrationEnabled(boolean value) {
        return (GameSettings) putBoolean("vibration_enabled", value);
    }
}
