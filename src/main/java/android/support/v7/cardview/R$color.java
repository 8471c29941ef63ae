/*
 * Gives the four card colours consecutive fixed ids, 2131492891 through 2131492894, as constants
 * with no behaviour.
 */
package android.support.v7.cardview;

public final class R$color
{
    /**
     * Card colour ids; compile-time constants, so readers keep their own copy.
     */
    public static final int cardview_dark_background = 2131492891;
    public static final int cardview_light_background = 2131492892;
    public static final int cardview_shadow_end_color = 2131492893;
    public static final int cardview_shadow_start_color = 2131492894;

    public R$color()
    {
    }
}
