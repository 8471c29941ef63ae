/*
 * Lists all categories sorted by name in a vertical RecyclerView, fed by one CursorLoader whose
 * cursor is swapped into a CursorAdapter. The adapter and loader are set up in onActivityCreated,
 * and row clicks go to CategoryClickListener, which starts a quiz for that row's id. The loading
 * state is shown when the loader is created and hidden when data arrives or the loader is reset.
 */
package app;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.fragment.BaseListFragment;
import app.list.CursorAdapter;
import app.list.OnRowClickListener;
import app.providers.questions.CategoriesContract;

public class CategoryListFragment extends BaseListFragment
    implements LoaderManager.LoaderCallbacks<Cursor>
{

    private CursorAdapter adapter;
    private final OnRowClickListener categoryListener;
    /**
     * A per-instance id from IdGenerator, so callbacks carrying any other loader id are ignored.
     */
    private final int loaderId = app.util.IdGenerator.nextId();

    public CategoryListFragment()
    {
        categoryListener = new CategoryClickListener(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        CursorLoader loader = null;
        if (id == loaderId)
        {
            showLoading();
            loader = new CursorLoader(getActivity(), CategoriesContract.getContentUri(getActivity()), null, null, null, "name");
        }
        return loader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
        if (loader.getId() == loaderId)
        {
            // A reset means the loader's cursor is no longer usable, so the adapter gets null in
            // its place.
            adapter.swapCursor(null);
            hideLoading();
        }
    }

    public void setCursor(Loader<Cursor> loader, Cursor cursor)
    {
        if (loader.getId() == loaderId)
        {
            adapter.swapCursor(cursor);
            hideLoading();
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
    {
        setCursor(loader, data);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context)
    {
        return new LinearLayoutManager(context);
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        setEmptyText(R.string.text_no_categories);
        adapter = new CursorAdapter();
        adapter.setOnRowClickListener(categoryListener);
        setAdapter(adapter);
        getLoaderManager().initLoader(loaderId, null, this);
    }

    @Override
    public void onDestroyView()
    {
        // The adapter's cursor is dropped with the view; onActivityCreated builds a new adapter
        // and restarts the loader when the view is recreated.
        adapter.swapCursor(null);
        super.onDestroyView();
    }
}
