/*
 * Starts a quiz round for the clicked category row, passing the row id to ActivityPlay as the
 * category id.
 */
package app;

import app.list.OnRowClickListener;

class CategoryClickListener
    implements OnRowClickListener
{

    final CategoryListFragment fragment;

    CategoryClickListener(CategoryListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRowClick(long id)
    {
        ActivityPlay.start(fragment.getActivity(), id);
    }
}
