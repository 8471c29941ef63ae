/*
 * Shows one bundled HTML page in a WebView. Callers pass a resource id; resourceUri turns it into
 * an android_res file URL that travels as the intent's data. onCreate loads that URL, or finishes
 * at once when the intent carries no data. SimpleWebViewClient, built in the constructor with this
 * activity, is set on the WebView, and the package-visible progressBar and webView fields are
 * assigned only on the loading path.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class ActivitySimpleWebView extends AdActivity
{

    private final WebViewClient webViewClient;
    ProgressBar progressBar;
    WebView webView;

    public ActivitySimpleWebView()
    {
        webViewClient = new SimpleWebViewClient(this);
    }

    /**
     * getResourceName returns package:type/entry, and cutting package length plus 1 drops the
     * package and colon. For package a.b and name a.b:raw/help, skipping 4 characters leaves
     * raw/help, to which .html is appended. This expects the resource to belong to this app's
     * package.
     */
    public static final Uri resourceUri(Context context, int resId)
    {
        int packageNameLength = context.getPackageName().length();
        // Strip the "<package>:" prefix from the resource name
        String name = context.getResources().getResourceName(resId).substring(packageNameLength + 1);
        return Uri.parse("file:///android_res/" + name + ".html");
    }

    public static Intent createIntent(Context context, int resId)
    {
        return new Intent(null, resourceUri(context, resId), context, ActivitySimpleWebView.class);
    }

    public static void start(Context context, int resId)
    {
        context.startActivity(createIntent(context, resId));
    }

    @Override
    protected boolean isBannerEnabled()
    {
        return false;
    }

    @Override
    protected boolean shouldShowInterstitial()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if (getIntent().getData() == null)
        {
            finish();
        } else
        {
            setContentView(R.layout.activity_simple_webview);
            getActionBar().setDisplayHomeAsUpEnabled(true);
            webView = (WebView)findViewById(R.id.webView);
            progressBar = (ProgressBar)findViewById(R.id.progress);
            webView.setBackground(getBackgroundDrawable());
            webView.setWebViewClient(webViewClient);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.loadUrl(getIntent().getDataString());
        }
    }
}
