package lv.ss.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.Locale;

import dialogs.AppDialog;

/** The activity's own work: start, language, remote settings, cookies, toolbar, menu, back, state. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
    static final String LOCAL_PAGE = "file:///android_asset/local/lv.html";

    @After
    public void tearDown() {
        // Both are process-wide, so they are reset to keep later tests independent.
        System.clearProperty("remoteconfig.values");
        Locale.setDefault(Locale.US);
    }

    static ss start() {
        ss activity = Robolectric.buildActivity(ss.class).setup().get();
        // Idling runs the work the activity posts during start-up before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts with these remote values; useOnlyFirstPage155 false lets the site load. */
    static ss startWithRemote(String json) throws IOException {
        // The file is removed at exit. Its path goes through a system property that must be set
        // before the activity is built.
        File file = File.createTempFile("remote", ".json");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(json);
        }
        System.setProperty("remoteconfig.values", file.getPath());
        return start();
    }

    static String lastUrl(ss activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void startSetsUpTheScreenAndLoadsTheLocalPageWithoutRemoteValues() {
        ss activity = start();
        assertEquals("Classifieds", ((TextView) activity.findViewById(R.id.toolBarTitle)).getText().toString());
        assertTrue(activity.webSettings.getJavaScriptEnabled());
        assertTrue(activity.webSettings.getUserAgentString().contains("Chrome/"));
        // With no remote values first-page-only mode stays on, so the bundled page loads.
        assertTrue(activity.remoteConfigHelper.shouldUseFirstPageOnly());
        assertEquals(LOCAL_PAGE, lastUrl(activity));
        assertNotNull(activity.getActionBar());
        assertNotNull(activity.findViewById(R.id.menu_more_icon));
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
    }

    @Test
    public void remoteValuesLoadTheSiteWithTheLanguagePath() throws IOException {
        ss activity = startWithRemote("{\"setupConfig\":\"remote\",\"useOnlyFirstPage155\":false,\"adMobVersion\":2}");
        assertFalse(activity.remoteConfigHelper.shouldUseFirstPageOnly());
        assertEquals(2, activity.remoteConfigHelper.adMobVersion);
        assertEquals("https://m.example.com/lv/", lastUrl(activity));
        // Remote values give an adMobVersion of 2 and add no extra headers.
        assertEquals(0, activity.webViewClient.extraHeaders.size());
    }

    @Test
    public void emptyRemoteSetupConfigKeepsTheDefaultsAndTheUpdateRunsWhileStarted() throws IOException {
        // An empty setupConfig keeps the defaults, which load the bundled page even with
        // useOnlyFirstPage155 false. The update runs only between onStart and onStop.
        ss activity = startWithRemote("{\"setupConfig\":\"\",\"useOnlyFirstPage155\":false}");
        assertTrue(activity.remoteConfigHelper.useDefaults);
        assertEquals(LOCAL_PAGE, lastUrl(activity));
        assertTrue(activity.remoteConfigHelper.running);
        activity.onStop();
        assertFalse(activity.remoteConfigHelper.running);
        activity.onStart();
        assertTrue(activity.remoteConfigHelper.running);
    }

    @Test
    public void storedLanguageApplies() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the stored language is there before start applies it to
        // the resource locale.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("lang", "ru").commit();
        ss activity = start();
        assertEquals("ru", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void higherCookieVersionClearsCookiesOnce() {
        CookieManager cookies = CookieManager.getInstance();
        // A cookie set before the first start is cleared and version 1 is stored. The same version
        // again keeps cookies; a higher one clears them and stores it.
        cookies.setCookie("https://m.example.com/", "LG=ru");
        ss activity = start();
        SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        assertEquals(1, settings.getInt("cookieVersion", 0));
        assertNull(cookies.getCookie("https://m.example.com/"));
        cookies.setCookie("https://m.example.com/", "LG=ru");
        activity.syncCookieVersion(1);
        assertEquals("LG=ru", cookies.getCookie("https://m.example.com/"));
        activity.syncCookieVersion(2);
        assertNull(cookies.getCookie("https://m.example.com/"));
        assertEquals(2, settings.getInt("cookieVersion", 0));
    }

    @Test
    public void toolbarTapLoadsTheMainUrlOfTheSiteShown() throws IOException {
        ss activity = startWithRemote("{\"setupConfig\":\"remote\",\"useOnlyFirstPage155\":false}");
        // A toolbar tap keeps the shown host and language but drops the rest of the path. For
        // example, www /lv/work/ becomes www /lv/.
        activity.loadPage("https://www.example.com/lv/work/", "Www");
        activity.findViewById(R.id.toolBarTitle).performClick();
        assertEquals("https://www.example.com/lv/", lastUrl(activity));
        activity.loadPage("https://m.example.com/lv/work/", "Mobile");
        ((View) activity.toolbarHelper.i).performClick();
        assertEquals("https://m.example.com/lv/", lastUrl(activity));
        assertTrue(activity.statsTracker.events.contains("Mobile"));
    }

    @Test
    public void menuShowsFiveItemsAndTheyOpenTheirPages() throws IOException {
        ss activity = startWithRemote("{\"setupConfig\":\"remote\",\"useOnlyFirstPage155\":false}");
        activity.findViewById(R.id.menu_more_icon).performClick();
        ViewGroup items = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popupContainer);
        // Five items, the fifth with its second text hidden. A tap loads the item's page and
        // closes the popup.
        assertEquals(5, items.getChildCount());
        assertEquals(View.GONE, items.getChildAt(4).findViewById(R.id.textItem2).getVisibility());
        items.getChildAt(1).performClick();
        assertEquals("https://m.example.com/lv/my-ads/", lastUrl(activity));
        assertFalse(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
        activity.loadPage("https://www.example.com/ru/", "Www");
        // Action 0 from a www page loads the m. home in the same language. Action 5 shares the
        // current URL.
        new app.webview.MenuActionRunnable(activity, 0).run();
        assertEquals("https://m.example.com/ru/", lastUrl(activity));
        new app.webview.MenuActionRunnable(activity, 5).run();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("https://www.example.com/ru/", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pullReloadsAndAHorizontalSwipeDoesNot() {
        ss activity = start();
        View container = activity.swipeContainer;
        // A 600 px pull down reloads, a mostly sideways drag does not, and a globally disabled
        // container ignores pulls.
        swipe(container, 0, 600);
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        // Refresh is reset so the next gesture starts from an idle container.
        activity.swipeContainer.setRefreshing(false);
        swipe(container, 400, 300);
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        activity.swipeContainer.setGlobalEnabled(false);
        swipe(container, 0, 600);
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    /**
     * Down at (100,100), ten moves 10 ms apart each covering a tenth of the distance, and up at
     * 200 ms. For dy 600 each move adds 60 px.
     */
    static void swipe(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100 + dx * i / 10, 100 + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    @Test
    public void fileChooserResultReachesThePage() {
        ss activity = start();
        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> picked[0] = value;
        // The chooser starts with request code 1. The result reaches the page's callback, which is
        // then cleared.
        assertTrue(activity.webChromeClient.onShowFileChooser(activity.webView, callback, null));
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/1")));
        assertEquals(Uri.parse("content://files/1"), picked[0][0]);
        assertNull(activity.webChromeClient.filePathCallback);
    }

    @Test
    public void progressBarFollowsTheLoadAndHidesAtTheEnd() {
        ss activity = start();
        activity.webChromeClient.onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // Progress below 100 keeps the bar shown, and 100 hides it.
        activity.webChromeClient.onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void backGoesBackInTheWebViewWhileItCan() {
        ss activity = start();
        shadowOf(activity.webView).setCanGoBack(true);
        // Back steps through WebView history while any exists and otherwise finishes the activity.
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(activity.webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alertAndRateDialogs() {
        ss activity = start();
        // The dialog shows the text of the HTML without its tags. Either rate button closes the
        // rate dialog.
        activity.dialogHost.showAlert("<b>Sold</b>");
        assertTrue(((android.app.Dialog) activity.dialogHost.dialog).isShowing());
        assertEquals("Sold", ((TextView) activity.dialogHost.messageView).getText().toString());
        AppDialog rate = (AppDialog) activity.dialogHost.rateDialog;
        rate.show();
        rate.buttons.getChildAt(0).performClick();
        assertFalse(rate.isShowing());
        rate.show();
        rate.buttons.getChildAt(1).performClick();
        assertFalse(rate.isShowing());
    }

    @Test
    public void webViewStateIsSavedAndRestored() {
        ActivityController<ss> controller = Robolectric.buildActivity(ss.class).setup();
        shadowOf(controller.get().webView).pushEntryToHistory("https://m.example.com/ru/");
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // A new activity set up from the saved state shows the last history entry.
        ss restored = Robolectric.buildActivity(ss.class).setup(state).get();
        assertEquals("https://m.example.com/ru/", restored.webView.getUrl());
    }

    @Test
    public void startupCheckHandsBackAndHourlyCheckRepeats() {
        ss activity = start();
        Handler handler = new Handler(Looper.getMainLooper());
        new androidx.activity.k_2(6, activity, handler).run();
        // run posts its work instead of doing it inline, so the looper is not idle.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        // Resetting the stored version to 0 makes the next hourly check see a higher version and
        // clear cookies. A second hour shows the check repeats.
        activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("cookieVersion", 0).commit();
        CookieManager.getInstance().setCookie("https://m.example.com/", "LG=lv");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertNull(CookieManager.getInstance().getCookie("https://m.example.com/"));
        CookieManager.getInstance().setCookie("https://m.example.com/", "LG=lv");
        activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("cookieVersion", 0).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertNull(CookieManager.getInstance().getCookie("https://m.example.com/"));
    }
}
