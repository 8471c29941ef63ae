/*
 * Stand-in for the support library's fragment base; hands on to android.app.Fragment.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
    /** The activity. */
    public final android.app.Activity g() {
        return getActivity();
    }

    public LoaderManager n() {
        return new LoaderManager(getLoaderManager());
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        d(savedInstanceState);
    }

    /** Called when the activity has been created. */
    public void d(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        r();
    }

    /** Called when the view has been destroyed. */
    public void r() {
        super.onDestroyView();
    }
}
