/*
 * Builds a list screen from one inflated layout and leaves the row layout to a subclass.
 * onCreateView fills the three view fields, so it must run before the adapter, empty text or
 * loading state are set. The loading methods then switch which one of list, empty text and
 * progress view is visible.
 */
package app.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.R;

/**
 * A list screen: the list, a text shown when it is empty, and a progress view while it loads.
 */
public abstract class BaseListFragment extends Fragment {
    private RecyclerView list;
    private TextView emptyView;
    private View progressView;

    /**
     * Called once in each onCreateView with the inflater's context, and set on the list before the
     * view is returned.
     */
    protected abstract RecyclerView.LayoutManager createLayoutManager(Context context);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.recycler_fragment, container, false);
        list = (RecyclerView) view.findViewById(R.id.list);
        emptyView = (TextView) view.findViewById(R.id.empty);
        progressView = view.findViewById(R.id.progress);
        list.setLayoutManager(createLayoutManager(inflater.getContext()));
        return view;
    }

    public void setAdapter(ListAdapter adapter) {
        list.setAdapter(adapter);
    }

    public void setEmptyText(int textId) {
        emptyView.setText(textId);
    }

    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Shows the list, or the empty text when the adapter has no rows.
     */
    public void hideLoading() {
        // Emptiness is read at call time, so the adapter must be set and hold its new rows before
        // this call.
        final boolean empty = list.getAdapter().isEmpty();
        progressView.setVisibility(View.GONE);
        list.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
