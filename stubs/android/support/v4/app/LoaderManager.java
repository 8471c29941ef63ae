/*
 * Stand-in for the support library's loader manager, as u.g() and Fragment.n() return it;
 * hands on to android.app.LoaderManager.
 */
package android.support.v4.app;

import android.content.Loader;
import android.os.Bundle;
import android.support.v4.b.s;

public class LoaderManager {
    private final android.app.LoaderManager manager;

    public LoaderManager(android.app.LoaderManager manager) {
        this.manager = manager;
    }

    /** Starts the loader with this id, or reuses the one that runs, reporting to the callbacks. */
    public void a(int id, Bundle args, final ay callbacks) {
        manager.initLoader(id, args, new android.app.LoaderManager.LoaderCallbacks<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public Loader<Object> onCreateLoader(int loaderId, Bundle loaderArgs) {
                return (Loader<Object>) callbacks.a(loaderId, loaderArgs);
            }

            @Override
            public void onLoadFinished(Loader<Object> loader, Object data) {
                callbacks.a((s) loader, data);
            }

            @Override
            public void onLoaderReset(Loader<Object> loader) {
                callbacks.a((s) loader);
            }
        });
    }
}
