/*
 * Robolectric tests for the web page screen, which is reached from the main screen's privacy and
 * help buttons. They check which page is loaded, that an activity with no data URI closes, and how
 * the WebViewClient sends mailto and web links to other apps instead of loading them. They also
 * check the toast shown when no app can take a link, and that the loading callbacks switch the
 * progress bar and set the action bar title. Every test first takes the same route to the screen
 * through about().
 */
package app;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleWebViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clicks the privacy button on a real main screen, then builds the web view activity from the
     * intent the shadow recorded, so the page gets the same data URI that a real click passes.
     */
    private ActivitySimpleWebView about() {
        final ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.privacyButton).performClick();
        return Robolectric.buildActivity(ActivitySimpleWebView.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aboutPageLoadsAndNoUriCloses() {
        final ActivitySimpleWebView page = about();
        assertEquals("file:///android_res/raw/html_about.html", shadowOf(page.webView).getLastLoadedUrl());
        // An activity built with no intent has no data URI, and it must finish at once rather than
        // show an empty page.
        assertTrue(Robolectric.buildActivity(ActivitySimpleWebView.class).setup().get().isFinishing());
    }

    @Test
    public void linksGoToTheirApps() {
        final ActivitySimpleWebView page = about();
        final ShadowApplication shadowApp = shadowOf(app);
        final WebViewClient client = shadowOf(page.webView).getWebViewClient();

        // Schemes match regardless of case, so MAILTO is handled too; true means the WebView does
        // not load the link itself.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "MAILTO:quiz@example.com"));
        final Intent email = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertArrayEquals(new String[] {"quiz@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // A mailto with no address is not taken over and starts nothing; the assertNull at the end
        // shows that no intent was queued for it.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "mailto:"));

        // Each accepted link queues exactly one started activity, so each pass reads one intent
        // back before the next link is tried.
        for (String url : new String[] {"http://www.example.com/", "HTTPS://www.example.com/a", "ftp://example.com/f", "smb://host/share"}) {
            assertTrue(url, client.shouldOverrideUrlLoading(page.webView, url));
            final Intent view = shadowApp.getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "file:///android_res/raw/html_test_rules.html"));
        // A bare scheme with no host stays in the WebView, as the local file page above does.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "http://"));
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void toastShowsWhenNoAppCanTakeALink() {
        final ActivitySimpleWebView page = about();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // no activity resolves, and the screen must turn that into a toast.
        shadowOf(app).checkActivities(true);
        final WebViewClient client = shadowOf(page.webView).getWebViewClient();
        client.shouldOverrideUrlLoading(page.webView, "mailto:quiz@example.com");
        assertEquals(app.getString(R.string.msg_no_apps_to_compose_emails), ShadowToast.getTextOfLatestToast());
        client.shouldOverrideUrlLoading(page.webView, "https://www.example.com/");
        assertEquals(app.getString(R.string.msg_no_apps_to_open_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadedPageGivesTheScreenItsTitle() {
        final ActivitySimpleWebView page = about();
        final WebView webView = page.webView;
        final WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client's callbacks are called by hand because Robolectric's WebView does not load
        // pages; starting hides the page behind the progress bar, and finishing swaps them back
        // and copies the page title to the action bar.
        client.onPageStarted(webView, "file:///android_res/raw/html_about.html", null);
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        client.onPageFinished(webView, "file:///android_res/raw/html_about.html");
        assertEquals(webView.getTitle(), page.getActionBar().getTitle());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, page.progressBar.getVisibility());
    }
}
