package app;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.util.IntentUtils;

/**
 * {@link android.webkit.WebViewClient} for an {@link app.ActivitySimpleWebView}.
 */
class SimpleWebViewClient extends WebViewClient {
    final ActivitySimpleWebView activity;

    SimpleWebViewClient(ActivitySimpleWebView activity) {
        super();
        this.activity = activity;
    }

    /**
     * Sends a mailto URL to an email intent, matching the scheme case-insensitively. Returns true
     * only when text follows "mailto:". That text, from the eighth character on, becomes the
     * address.
     */
    private boolean handleMailto(String url) {
        boolean result;
        if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("mailto")) {
            final Uri uri = Uri.parse(url);
            if (uri.isOpaque() && url.length() > "mailto".length() + 1) {
                // Handle a leading mailto: URL.
                final int beginIndex = "mailto".length() + 1;
                final int endIndex = url.length();
                final String address = url.substring(beginIndex, endIndex);
                IntentUtils.sendEmail(activity, new String[]{address});
                result = true;
            } else {
                // Not a usable mailto: URL.
                result = false;
            }
        } else {
            // No mailto.
            result = false;
        }
        return result;
    }

    private boolean handleWebUrl(String url) {
        boolean result;
        // Case-insensitive and dot-all: http, https, ftp or smb, then "://" and at least one
        // character.
        final String regex = "(?si)^(https?|ftp|smb)://.+$";
        if (!TextUtils.isEmpty(url) && url.matches(regex))  {
            IntentUtils.openUrl(activity, url);
            result = true;
        } else {
            // Not a web address.
            result = false;
        }
        return result;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Set the title.
        activity.getActionBar().setTitle(view.getTitle());

        // Page load is finished, show the webview.
        activity.progressBar.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Hide the webview and show a progressbar while the page loads.
        activity.webView.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Check blank urls first.
        boolean result = TextUtils.isEmpty(url) || handleMailto(url) || handleWebUrl(url);
        return result;
    }
}
