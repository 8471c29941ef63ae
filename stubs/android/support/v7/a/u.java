/*
 * Stand-in for the support library's activity base, under the name the app's code gives it.
 * Each member hands on to android.app.Activity.
 */
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;

public class u extends Activity {
    /** The action bar of a theme that has one. */
    public ActionBar h() {
        return new ActionBar(getActionBar());
    }

    public FragmentManager f() {
        return new FragmentManager(getFragmentManager());
    }

    public LoaderManager g() {
        return new LoaderManager(getLoaderManager());
    }

    /** Invalidates the options menu. */
    public void d() {
        invalidateOptionsMenu();
    }
}
