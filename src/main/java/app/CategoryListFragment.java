package app;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ay;
import android.support.v4.b.s;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.eq;

import app.fragment.BaseListFragment;
import app.list.CursorAdapter;
import app.list.OnRowClickListener;
import app.providers.questions.CategoriesContract;

public class CategoryListFragment extends BaseListFragment
    implements ay
{

    private CursorAdapter adapter;
    private final OnRowClickListener categoryListener;
    private final int loaderId = app.util.IdGenerator.nextId();

    public CategoryListFragment()
    {
        categoryListener = new CategoryClickListener(this);
    }

    @Override
    public s a(int i, Bundle bundle)
    {
        android.support.v4.b.l loader = null;
        if (i == loaderId)
        {
            showLoading();
            // Categories arrive sorted by their name column.
            loader = new android.support.v4.b.l(g(), CategoriesContract.getContentUri(g()), null, null, null, "name");
        }
        return loader;
    }

    @Override
    public void a(s loader)
    {
        if (loader.n() == loaderId)
        {
            // The adapter lets go of the cursor before the loader closes it.
            adapter.swapCursor(null);
            hideLoading();
        }
    }

    public void setCursor(s loader, Cursor cursor)
    {
        // Results for other loader ids are ignored.
        if (loader.n() == loaderId)
        {
            adapter.swapCursor(cursor);
            hideLoading();
        }
    }

    @Override
    public void a(s loader, Object data)
    {
        setCursor(loader, (Cursor)data);
    }

    @Override
    protected eq createLayoutManager(Context context)
    {
        return new LinearLayoutManager(context);
    }

    @Override
    public void d(Bundle bundle)
    {
        super.d(bundle);
        setEmptyText(2131165290);
        adapter = new CursorAdapter();
        // The adapter and its listener must exist before the loader starts, because its callbacks
        // call adapter.swapCursor.
        adapter.setOnRowClickListener(categoryListener);
        setAdapter(adapter);
        n().a(loaderId, null, this);
    }

    @Override
    public void r()
    {
        // The cursor is detached from the adapter first.
        adapter.swapCursor(null);
        super.r();
    }
}
