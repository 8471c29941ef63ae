/*
 * Pairs one attribute array with index constants into it, so a value read by index from a
 * styled-attribute result lines up with its slot in the array.
 */
package android.support.v7.recyclerview;

public final class R$styleable
{
    /**
     * Five entries, so every index constant below lies in 0 to 4, each used once.
     */
    public static final int RecyclerView[] = {
        0x10100c4, 0x7f0100c9, 0x7f0100ca, 0x7f0100cb, 0x7f0100cc
    };
    /**
     * Each index is a position in RecyclerView above; for example, spanCount 2 is its third entry.
     * Reorder both together.
     */
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;

    public R$styleable()
    {
    }
}
