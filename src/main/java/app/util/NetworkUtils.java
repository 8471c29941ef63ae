/*
 * Tells whether the device has a connected active network and opens HTTP connections from an
 * address string.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * A connection to the address, through the JVM's proxy settings (http.proxyHost and
     * http.proxyPort) where they are set.
     */
    public static HttpURLConnection openConnection(String url) throws IOException {
        // openConnection does not connect yet; an address of a scheme other than http or https
        // fails the cast with ClassCastException.
        return (HttpURLConnection) new URL(url).openConnection();
    }
}
