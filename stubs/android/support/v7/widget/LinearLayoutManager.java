/*
 * Stand-in for the support library's linear layout manager: a vertical list, the layout that
 * RecyclerView's android.widget.ListView already gives.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /**
     * The context is ignored and the stub lays out nothing; in the support library this manager
     * positions and recycles the rows.
     */
    public LinearLayoutManager(Context context) {
    }
}
