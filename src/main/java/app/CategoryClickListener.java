package app;

import app.list.OnRowClickListener;

class CategoryClickListener
    implements OnRowClickListener
{

    final CategoryListFragment fragment;

    CategoryClickListener(CategoryListFragment categorylistfragment)
    {
        fragment = categorylistfragment;
    }

    @Override
    public void onRowClick(long l)
    {
        // The clicked row id is passed on as the category id.
        ActivityPlay.start(fragment.getActivity(), l);
    }
}
