package app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

    public static final Uri resourceUri(Context context, int j)
    {
        int i = context.getPackageName().length();
        // Strip the "<package>:" prefix from the resource name
        String name = context.getResources().getResourceName(j).substring(i + 1);
        return Uri.parse((new StringBuilder()).append("file:///android_res/").append(name).append(".html").toString());
    }

    public static Intent createIntent(Context context, int i)
    {
        return new Intent(null, resourceUri(context, i), context, ActivitySimpleWebView.class);
    }

    public static void start(Context context, int i)
    {
        context.startActivity(createIntent(context, i));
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
        // Without a URI there is nothing to load, so the activity closes before inflating its
        // layout.
        if (getIntent().getData() == null)
        {
            finish();
            return;
        } else
        {
            setContentView(2130903067);
            getActionBar().setDisplayHomeAsUpEnabled(true);
            webView = (WebView)findViewById(2131558524);
            progressBar = (ProgressBar)findViewById(2131558523);
            webView.setBackground(getBackgroundDrawable());
            webView.setWebViewClient(webViewClient);
            // 0 is View.SCROLLBARS_INSIDE_OVERLAY.
            webView.setScrollBarStyle(0);
            webView.loadUrl(getIntent().getDataString());
            return;
        }
    }
}
