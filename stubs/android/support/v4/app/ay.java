/*
 * Stand-in for the support library's loader callbacks (android.app.LoaderManager.LoaderCallbacks).
 */
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.b.s;

public interface ay {
    /** Creates the loader for this id. */
    s a(int id, Bundle args);

    /** The loader has finished with this data. */
    void a(s loader, Object data);

    /** The loader is being reset. */
    void a(s loader);
}
