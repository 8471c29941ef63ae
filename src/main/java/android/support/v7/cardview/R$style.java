/*
 * Gives the card styles fixed int ids as constants; only CardView_Dark and CardView_Light are
 * adjacent, at 2131361989 and 2131361990.
 */
package android.support.v7.cardview;

public final class R$style
{
    /**
     * Card style ids; compile-time constants, so readers keep their own copy.
     */
    public static final int Base_CardView = 2131361948;
    public static final int CardView = 2131361926;
    public static final int CardView_Dark = 2131361989;
    public static final int CardView_Light = 2131361990;

    public R$style()
    {
    }
}
