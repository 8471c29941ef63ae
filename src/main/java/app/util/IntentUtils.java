/*
 * Starts another app for an email or a web address and turns the case where no app can take it
 * into a toast. Both public methods build an Intent and pass it with their own message id to one
 * private helper.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.R;

public final class IntentUtils {
    private IntentUtils() {
    }

    /**
     * Opens an email app on a new message to the addresses, or shows a toast when there is none.
     */
    public static void sendEmail(Context context, String[] addresses) {
        // The bare mailto: URI limits the choice to email apps; the recipients travel in
        // EXTRA_EMAIL.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        start(context, intent, R.string.msg_no_apps_to_compose_emails);
    }

    /**
     * Opens the address in a browser, or shows a toast when there is none.
     */
    public static void openUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), R.string.msg_no_apps_to_open_url);
    }

    private static void start(Context context, Intent intent, int noAppMessageId) {
        try {
            // Only ActivityNotFoundException is caught; other failures reach the caller.
            context.startActivity(intent);
        } catch (ActivityNotFoundException exc) {
            ToastHelper.showToast(context, noAppMessageId);
        }
    }
}
