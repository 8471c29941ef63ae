/*
 * Stand-in for the support library's cursor loader; hands on to android.content.CursorLoader.
 */
package android.support.v4.b;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

public class l extends CursorLoader implements s {
    public l(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int n() {
        return getId();
    }
}
