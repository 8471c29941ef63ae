/*
 * Stand-in for the support library's recycler view: an android.widget.ListView that keeps the
 * layout manager it is given.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Extends ListView here; the support library's RecyclerView extends ViewGroup directly.
 */
public class RecyclerView extends ListView {
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // The manager is only stored; in the library it lays out the children.
        this.layoutManager = layoutManager;
    }

    /** How the list lays out its rows. */
    public abstract static class LayoutManager {
    }
}
