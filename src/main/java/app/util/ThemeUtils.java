/*
 * Looks up a theme attribute through a TypedValue, following references because the last argument
 * is true, and hands back the resource id it ends on.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeUtils {
    private ThemeUtils() {
    }

    /**
     * The resource that the context's theme gives the attribute, or the fallback when the theme
     * leaves it unset.
     */
    public static int resolveThemeAttr(Context context, int attr, int fallback) {
        final TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : fallback;
    }
}
