package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import lv.ss.m.R;
import lv.ss.m.ss;

/** Link clicks, page commit and page start of the WebView client. */
@RunWith(RobolectricTestRunner.class)
public class WebViewProxyClientTest {
    static final String AD_PAGE = "https://m.example.com/msg/lv/transport/cars/abc.html";

    ss activity;
    WebViewProxyClient client;
    WebView webView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ss.class).setup().get();
        // Lets posted start-up work finish before the settings below are changed.
        shadowOf(Looper.getMainLooper()).idle();
        client = activity.webViewClient;
        webView = activity.webView;
        RemoteSettings settings = activity.remoteConfigHelper;
        // With defaults and first-page-only both off, links go to the site instead of the bundled
        // page.
        settings.useDefaults = false;
        settings.useOnlyFirstPage = false;
    }

    /**
     * A user tap in the main frame: gesture, no redirect, GET, no headers.
     */
    static WebResourceRequest click(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void linkClicksGoToTheirIntentsOrLoadWithTheLanguagePath() {
        webView.loadUrl("https://m.example.com/ru/");
        // Every link returns true, so the WebView never loads it itself. A tel link dials and
        // another host opens outside; a market link starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, click("tel:+37100000000")));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(client.shouldOverrideUrlLoading(webView, click("https://other.org/page")));
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://other.org/page", external.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView, click("market://details?id=com.ss.app")));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The bare root gets the language path lv rather than the ru of the page shown. The page
        // shown goes only into Referer.
        assertTrue(client.shouldOverrideUrlLoading(webView, click("https://m.example.com/")));
        assertEquals("https://m.example.com/lv/", shadowOf(webView).getLastLoadedUrl());
        assertEquals("https://m.example.com/ru/", shadowOf(webView).getLastAdditionalHttpHeaders().get("Referer"));
        assertEquals("Mobile", activity.statsTracker.events.get(activity.statsTracker.events.size() - 1));

        // A www link with the ru path switches the session prefix to ru and is logged as "Www".
        assertTrue(client.shouldOverrideUrlLoading(webView, click("https://www.example.com/ru/work/")));
        assertEquals("ru", activity.sessionState.getPathPrefix());
        assertEquals("Www", activity.statsTracker.events.get(activity.statsTracker.events.size() - 1));
        assertEquals(android.view.View.VISIBLE, activity.progressBar.getVisibility());
    }

    @Test
    public void firstPageOnlyModeKeepsEveryLocalLinkOnTheLocalPage() {
        activity.remoteConfigHelper.useOnlyFirstPage = true;
        // In first-page-only mode even an /api/ link reloads the bundled page for the language.
        assertTrue(client.shouldOverrideUrlLoading(webView, click("https://m.example.com/api/x")));
        assertEquals("file:///android_asset/local/lv.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void localAndWwwUrls() {
        // Local means the bundled page or the m. host with a non-/api/ path. Another host or null
        // is never local; first-page-only mode makes /api/ local too.
        assertTrue(client.isLocalUrl("file:///android_asset/local/lv.html"));
        assertTrue(client.isLocalUrl("https://m.example.com/lv/work/"));
        assertFalse(client.isLocalUrl("https://m.example.com/api/list"));
        assertFalse(client.isLocalUrl("https://example.org/"));
        assertFalse(client.isLocalUrl(null));
        assertTrue(client.isWwwUrl("https://www.example.com/lv/"));
        assertFalse(client.isWwwUrl("https://m.example.com/lv/"));
        activity.remoteConfigHelper.useOnlyFirstPage = true;
        assertTrue(client.isLocalUrl("https://m.example.com/api/list"));
    }

    @Test
    public void injectionMapHoldsFreshKeysTheLanguageAndTheDeviceLocales() {
        // A null language falls back to lv. Each call makes a new 32-character key, so an older
        // key stops matching.
        client.initInjectionMap(null);
        Map<String, String> first = client.jsReplacements;
        assertEquals("lv", first.get("AndroidLang"));
        assertEquals(32, first.get("Android_Bridge_KEY").length());
        assertEquals("google.com|googleapis.com|gstatic.com|doubleclick.net", first.get("google.com"));
        // Built from the device locales: en-US gives the tag and its bare language.
        assertEquals("['en-US','en']", first.get("\"_navigatorLangs_\""));
        client.initInjectionMap("ru");
        assertEquals("ru", client.jsReplacements.get("AndroidLang"));
        assertFalse(first.get("Android_Bridge_KEY").equals(client.bridgeKey));
    }

    @Test
    public void pageCommitInjectsScriptsOpensTheChannelAndSetsTheToolbarMode() {
        // With the head script off, the scripts go through evaluateJavascript and can be read from
        // the shadow.
        activity.remoteConfigHelper.useProxyHeadScript = false;
        activity.swipeContainer.setRefreshing(true);
        webView.loadUrl("https://www.example.com/lv/");
        client.initInjectionMap("lv");
        client.onPageCommitVisible(webView, "https://www.example.com/lv/");
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script.contains("// ===== bridge.js =====") && script.contains("// ===== menu.js ====="));
        // The setup placeholder must be replaced by the real key.
        assertTrue(script.contains(client.setupKey) && !script.contains("Android_Bridge_Setup_KEY"));
        assertNotNull(client.messagePort);
        // A commit ends the refresh spinner. The toolbar icon follows the host: www or m.
        assertFalse(activity.swipeContainer.refreshing);
        ImageView icon = (ImageView) activity.toolbarHelper.i;
        assertEquals(R.drawable.icon_www, shadowOf(icon.getDrawable()).getCreatedFromResId());
        client.onPageCommitVisible(webView, "https://m.example.com/lv/");
        assertEquals(R.drawable.icon_mobile, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pageCommitOnAnAdPageShowsALoadedInterstitial() {
        // Idling after preload makes the interstitial loaded before the commit.
        activity.pageController.preloadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.pageController.interstitialAd);
        client.onPageCommitVisible(webView, AD_PAGE);
        shadowOf(Looper.getMainLooper()).idle();
        // Showing consumes the ad, counts one for the day and stamps lastRefresh.
        assertNull(activity.pageController.interstitialAd);
        assertEquals(1, activity.pageController.dailyCounter);
        assertTrue(activity.pageController.lastRefresh > 0);
    }

    @Test
    public void firstPageAlertShowsOnCommitInFirstPageOnlyMode() {
        RemoteSettings settings = activity.remoteConfigHelper;
        settings.useOnlyFirstPage = true;
        // Both flags are needed, and the alert shows on commit of the bundled page.
        settings.useAlertOnFirstPage = true;
        settings.alertTextOnFirstPage = "Closed today";
        client.onPageCommitVisible(webView, "file:///android_asset/local/lv.html");
        assertTrue(((android.app.Dialog) activity.dialogHost.dialog).isShowing());
    }

    @Test
    public void pageStartRunsTheInternalScriptAndFinishKeepsTheUrl() {
        client.onPageStarted(webView, "https://m.example.com/lv/", null);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("android-app"));
        assertTrue(activity.swipeContainer.isEnabled());
        client.onPageFinished(webView, "https://m.example.com/lv/work/");
        // currentUrl is set by onPageFinished, and also by onPageStarted when the internal script
        // is off.
        assertEquals("https://m.example.com/lv/work/", client.currentUrl);
        activity.remoteConfigHelper.useInternalJs = false;
        client.onPageStarted(webView, "https://m.example.com/ru/", null);
        assertEquals("https://m.example.com/ru/", client.currentUrl);
        assertFalse("https://m.example.com/ru/".equals(shadowOf(webView).getLastEvaluatedJavascript()));
    }
}
