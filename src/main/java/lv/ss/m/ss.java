/*
 * Hosts the app's WebView and wires its helpers together. onCreate sets up the shared stats
 * tracker, remote settings with local defaults and a repeating update, a toolbar-backed action
 * bar, and session state seeded from the LG cookie. It then configures the WebView, its clients
 * and the swipe refresh, and loads the first page. loadPage is the common path for navigation: it
 * resolves the request path, updates the session, counts the hit, tracks an event and sends a
 * Referer. syncCookieVersion wipes every cookie once the remote cookie version rises above the
 * stored one. onStart and onStop start and stop the settings updates through a shared running
 * flag.
 */
package lv.ss.m;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.m0_2;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import g.f0_2;
import g.k_2;
import g.n0_2;
import g.s0_2;
import g.z_2;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.io.n2_2;
import app.io.w2_2;

import manager.AppManager;

import tasks.RepeatingTask;

import useragent.HeaderHelper;

import app.webview.AdManager;
import app.webview.ActivityRemoteSettings;
import app.webview.DialogHost;
import app.webview.MainUrlToggleListener;
import app.webview.PopupItemClickListener;
import app.webview.RemoteSettings;
import webview.SessionState;
import webview.UpdateScheduler;
import app.webview.WebChromeClientImpl;
import app.webview.WebViewProxyClient;

public class ss extends k_2 {

    /**
     * Holds this same instance; it is passed to the clients as their activity argument.
     */
    public final ss activity;
    public WebView webView;
    public WebSettings webSettings;
    public ProgressBar progressBar;
    /**
     * Reused by every loadPage call and cleared first, so it only ever holds a Referer from the
     * current call.
     */
    public final HashMap<String, String> headers;
    public WebChromeClientImpl webChromeClient;
    public WebViewProxyClient webViewClient;
    public androidx.emoji2.text.v_2 toolbarHelper;
    public Toolbar toolbar;
    public mscSwipeRefreshLayout swipeContainer;

    // Ad(Mob)
    public AdManager pageController;
    public AppManager statsTracker;
    public Handler adChecker;

    public DialogHost dialogHost;

    public SessionState sessionState;

    public AppManager prefsManager;
    public ActivityRemoteSettings remoteConfigHelper;
    public HeaderHelper userAgentHelper;

    public static final int INITIAL_STATE = 0;

    public ss() {
        super();

        // Registered in the constructor so both the saved-state provider and the context listener
        // exist before any lifecycle callback runs.
        savedStateRegistryController.savedStateRegistry.registerSavedStateProvider("androidx:appcompat", new g.i(this));
        addOnContextAvailableListener(new g.j_2(this));

        activity = this;
        headers = new HashMap<>();
    }

    /**
     * Apply the language stored in the User settings
     * @param base The new base context for this wrapper.
     */
    @Override
    public final void attachBaseContext(Context base) {
        // Read from the incoming base context, because this activity's own context isn't attached
        // until super.attachBaseContext runs.
        SharedPreferences sharedPreferences = base.getSharedPreferences("settings", Context.MODE_PRIVATE);

        String lang = sharedPreferences.getString("lang","");

        // The empty default means no stored language, so the base context passes through
        // unchanged.
        if(!lang.isEmpty())
            base = SessionState.applyLocale(base, lang);

        super.attachBaseContext(base);
    }

    /**
     * Result of file picker activity
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode The integer result code returned by the child activity
     *                   through its setResult().
     * @param data An Intent, which can return result data to the caller
     *               (various data can be attached to Intent "extras").
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check file picker result and inform client
        if (requestCode == 1 && this.webChromeClient != null) {
            String dataString;
            Uri[] results;
            // A successful pick with a data string yields a one-element Uri array; any other
            // outcome sends null, which WebView takes as a cancelled chooser.
            if (resultCode == Activity.RESULT_OK && data != null && (dataString = data.getDataString()) != null) {
                results = new Uri[]{Uri.parse(dataString)};
            } else {
                results = null;
            }
            ValueCallback callback = this.webChromeClient.filePathCallback;
            if (callback != null) {
                callback.onReceiveValue(results);
                // Cleared after delivery, so a later result can't answer the same chooser twice;
                // with no pending callback the result is ignored.
                this.webChromeClient.filePathCallback = null;
            }
        }
    }

    /**
     * Executed when the configuration of the device changes
     * @param newConfig The new device configuration.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Remove the current banner ad
        // Only destroys a banner that exists and resets its flags first, so reloadPage builds a
        // new one for the new configuration.
        if (pageController.bannerView != null) {
            pageController.setVisibility(View.GONE);
            pageController.bannerLoaded = false;
            pageController.bannerRequested = false;
            pageController.bannerView.destroy();
        }

        // Reload banner ad
        reloadPage(false);
    }

    /**
     * Create main activity:
     * remote config, action bar, webclient and its settings, swipe refresh, first page
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being shut down
     *     then this Bundle contains the data it most recently supplied in {@link #onSaveInstanceState}.
     *     <b>Note: Otherwise it is null.</b>
     */
    @SuppressLint({"QueryPermissionsNeeded", "SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.main);

        // One shared stats tracker is created for the process and reused by later activities.
        if (AppManager.instance == null) {
            AppManager.instance = new AppManager(this, 8);
        }
        statsTracker = AppManager.instance;
        // A separate instance per activity, built with a different second argument from the shared
        // one; its stored timestamp is pushed into the static setter.
        prefsManager = new AppManager(this, 9);
        AppManager.setTimestamp(prefsManager.loadTimestamp());

        // Remote settings
        ActivityRemoteSettings remoteSettings = new ActivityRemoteSettings(this);
        remoteConfigHelper = remoteSettings;
        Context applicationContext = getApplicationContext();
        // Initializes Firebase only when no app is registered yet, so getInstance below finds a
        // default app.
        if (FirebaseApp.getApps(applicationContext).isEmpty()) {
            FirebaseApp.initializeApp(applicationContext);
        }
        remoteSettings.remoteConfig = FirebaseRemoteConfig.getInstance();
        // 3600 seconds gives at least one hour between remote fetches.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L).build();
        remoteSettings.remoteConfig.setConfigSettingsAsync(configSettings);
        // These local defaults fill the fields at once and are registered below as the remote
        // defaults, so both start with the same values.
        remoteSettings.adEnabled = true;
        remoteSettings.adMobBannerEnabled = true;
        remoteSettings.adMobBannerShowInFirstPage = false;
        remoteSettings.adMobBannerShowInLists = true;
        remoteSettings.adMobBannerShowInAds = false;
        remoteSettings.adMobInterstitialAdEnabled = false;
        remoteSettings.adMobVersion = 0;
        remoteSettings.adMobBannerEnableSetupTimeoutMin = 30;
        remoteSettings.adMobBannerShowAfterHits = 5;
        remoteSettings.adMobEnableAfterTotalHits = 50;
        remoteSettings.adMobInterstitialAdEnableSetupTimeoutMin = 1440;
        remoteSettings.adMobInterstitialAdShowAfterAdHits = 5;
        remoteSettings.adMobInterstitialAdShowPercent = 5;
        remoteSettings.adMobInterstitialAdMaxShowsPerDay = 1;
        remoteSettings.adMobInterstitialAdNextShowTimeoutSec = 600;
        remoteSettings.evaluateJavascript = true;
        remoteSettings.evaluateAlert = true;
        remoteSettings.evaluateBridge = true;
        remoteSettings.evaluateFullScreen = true;
        remoteSettings.evaluateMenu = true;
        remoteSettings.evaluateShare = true;
        remoteSettings.evaluateShareNoSort = true;
        remoteSettings.evaluateWebSettings = true;
        remoteSettings.useProxy = true;
        remoteSettings.useProxyHeadScript = true;
        remoteSettings.useProxyForAllUrls = true;
        remoteSettings.useOnlyFirstPage = false;
        remoteSettings.useAlertOnFirstPage = false;
        remoteSettings.alertTextOnFirstPage = "";
        remoteSettings.removeBanner = false;
        remoteSettings.useInternalJs = true;
        remoteSettings.zstdEnabled = false;
        remoteSettings.playImageEnabled = false;
        remoteSettings.playImageStyleEnabled = false;
        remoteSettings.cookieVersion = 1;
        remoteSettings.setupConfig = "setup";
        HashMap<String, Object> defaults = new HashMap<>();
        // Remote keys must match these strings exactly; several differ from the field names, and
        // the first-page flag comes from shouldUseFirstPageOnly() rather than the raw field.
        defaults.put("setupConfig", remoteSettings.setupConfig);
        defaults.put("adEnabled", remoteSettings.adEnabled);
        defaults.put("adMobBannerEnabled", remoteSettings.adMobBannerEnabled);
        defaults.put("adMobInterstitialAdEnabled155", remoteSettings.adMobInterstitialAdEnabled);
        defaults.put("adMobBannerShowInFirstPage", remoteSettings.adMobBannerShowInFirstPage);
        defaults.put("adMobBannerShowInLists", remoteSettings.adMobBannerShowInLists);
        defaults.put("adMobBannerShowInAds", remoteSettings.adMobBannerShowInAds);
        defaults.put("adMobVersion", remoteSettings.adMobVersion);
        defaults.put("adMobBannerEnableSetupTimeoutMin", remoteSettings.adMobBannerEnableSetupTimeoutMin);
        defaults.put("adMobBannerShowAfterHits", remoteSettings.adMobBannerShowAfterHits);
        defaults.put("adMobEnableAfterTotalHits", remoteSettings.adMobEnableAfterTotalHits);
        defaults.put("adMobInterstitialAdEnableSetupTimeoutMin", remoteSettings.adMobInterstitialAdEnableSetupTimeoutMin);
        defaults.put("adMobInterstitialAdShowAfterAdHits", remoteSettings.adMobInterstitialAdShowAfterAdHits);
        defaults.put("adMobInterstitialAdShowPercent", remoteSettings.adMobInterstitialAdShowPercent);
        defaults.put("adMobInterstitialAdMaxShowsPerDay", remoteSettings.adMobInterstitialAdMaxShowsPerDay);
        defaults.put("adMobInterstitialAdNextShowTimeoutSec", remoteSettings.adMobInterstitialAdNextShowTimeoutSec);
        defaults.put("evaluateJavascript", remoteSettings.evaluateJavascript);
        defaults.put("evaluateAlert", remoteSettings.evaluateAlert);
        defaults.put("evaluateBridge", remoteSettings.evaluateBridge);
        defaults.put("evaluateFullScreen", remoteSettings.evaluateFullScreen);
        defaults.put("evaluateMenu", remoteSettings.evaluateMenu);
        defaults.put("evaluateShare", remoteSettings.evaluateShare);
        defaults.put("evaluateShareNoSort", remoteSettings.evaluateShareNoSort);
        defaults.put("evaluateWebSettings", remoteSettings.evaluateWebSettings);
        defaults.put("useProxy", remoteSettings.useProxy);
        defaults.put("useProxyHeadScript", remoteSettings.useProxyHeadScript);
        defaults.put("useProxyForAllUrls", remoteSettings.useProxyForAllUrls);
        defaults.put("useOnlyFirstPage155", remoteSettings.shouldUseFirstPageOnly());
        defaults.put("useAlertOnFirstPage159", remoteSettings.useAlertOnFirstPage);
        defaults.put("alertTextOnFirstPage159", remoteSettings.alertTextOnFirstPage);
        defaults.put("rmBnr", remoteSettings.removeBanner);
        defaults.put("useInternalJs", remoteSettings.useInternalJs);
        defaults.put("zstdEnabled", remoteSettings.zstdEnabled);
        defaults.put("playImageEnabled", remoteSettings.playImageEnabled);
        defaults.put("playImageStyleEnabled", remoteSettings.playImageStyleEnabled);
        defaults.put("cookieVersion", remoteSettings.cookieVersion);
        // Both tasks complete asynchronously, and loadSettings below runs right away without
        // waiting for either of them.
        remoteSettings.remoteConfig.setDefaultsAsync(defaults)
                .addOnCompleteListener(new com.google.firebase.remoteconfig.internal.e_2(remoteSettings, 2));
        remoteSettings.remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new com.google.firebase.remoteconfig.internal.e_2(remoteSettings, 3));
        remoteSettings.loadSettings();
        // The running flag lets updateRunnable be posted only once; onStart checks the same flag,
        // so the onStart that follows onCreate doesn't post it again.
        if (!remoteSettings.running) {
            remoteSettings.running = true;
            remoteSettings.handler.post(remoteSettings.updateRunnable);
        }

        a.a_2.setDecorFitsSystemWindows(getWindow(), true);

        // Define action bar
        toolbar = findViewById(R.id.toolBar);
        // Puts a toolbar-backed bar in place of the window's action bar; this throws if the window
        // decor already supplies one of type s0_2.
        f0_2 delegate = getDelegate();
        if (delegate.host instanceof Activity) {
            // The sub-decor must exist before the current actionBar is read.
            delegate.ensureSubDecor();
            a.a_2 currentBar = delegate.actionBar;
            if (currentBar instanceof s0_2) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            // The old inflater is dropped so the next menu inflation uses the new bar.
            delegate.menuInflater = null;
            if (currentBar != null) {
                currentBar.onDestroy();
            }
            delegate.actionBar = null;
            if (toolbar != null) {
                Object host = delegate.host;
                CharSequence title = host instanceof Activity ? ((Activity) host).getTitle() : delegate.title;
                z_2 windowCallback = delegate.windowCallback;
                n0_2 toolbarBar = new n0_2(toolbar, title, windowCallback);
                delegate.actionBar = toolbarBar;
                // The window callback gets the new bar's menu callback, or null when there is no
                // toolbar, so menu events follow the current bar.
                delegate.windowCallback.actionBarCallback = toolbarBar.menuCallback;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                delegate.windowCallback.actionBarCallback = null;
            }
            // Rebuilds the options menu, which runs onCreateOptionsMenu for the new bar.
            delegate.invalidateOptionsMenu();
        }

        // This is the bar installed above, or null when the layout has no toolbar.
        a.a_2 actionBar = getSupportActionBar();
        toolbarHelper = new androidx.emoji2.text.v_2(this, actionBar, toolbar);

        // Action bar - title and more menu
        if (actionBar != null && toolbar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setElevation(0);
            actionBar.getCustomView().setLayoutParams(new w2_2(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            toolbarHelper.h_2 = findViewById(R.id.toolBarTitle);
            // Content insets are zeroed and made absolute so the custom title view starts at the
            // toolbar's left edge with no gap.
            toolbar.ensureContentInsets();
            n2_2 insets = toolbar.contentInsets;
            insets.isRelative = false;
            insets.start = 0;
            insets.left = 0;
            insets.end = 0;
            insets.right = 0;
        }
        a.a_2 helperBar = (a.a_2) toolbarHelper.g;
        if (helperBar != null) {
            helperBar.show();
        }
        if (toolbarHelper != null) {
            View iconView = (ImageView) toolbarHelper.i;
            if (iconView != null) {
                // The same listener type handles both the icon (mode 0) and the title (mode 1).
                iconView.setOnClickListener(new MainUrlToggleListener(this, 0));
            }
            View titleView = (TextView) toolbarHelper.h_2;
            if (titleView != null) {
                titleView.setOnClickListener(new MainUrlToggleListener(this, 1));
                String appTitle = getString(R.string.title);
                TextView titleText = (TextView) toolbarHelper.h_2;
                if (titleText != null) {
                    titleText.setText(appTitle);
                }
            }
        }

        // Run the startup check in the background
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(new androidx.activity.k_2(6, this, mainHandler));
        executor.shutdown();

        // Fields are assigned before setup() so setup sees the activity and header helper.
        DialogHost host = new DialogHost(0);
        host.activity = this;
        host.headerHelper = new HeaderHelper(9);
        host.setup();
        dialogHost = host;

        webView = this.findViewById(R.id.webView);
        // Needs the WebView, so the view lookup comes first.
        pageController = new AdManager(this, remoteConfigHelper, webView);

        // Setup Login
        var mainUrlStr = getString(R.string.main_url);
        // Stays empty when there are no cookies or no LG cookie; for "a=1; LG=x; b=2" the trimmed
        // part "LG=x" gives lg "x".
        String lg = "";
        String cookies = CookieManager.getInstance().getCookie(mainUrlStr);
        if (cookies != null) {
            String[] cookieArray = cookies.split(";");
            for (String cookie : cookieArray) {
                cookie = cookie.trim();
                if (cookie.startsWith("LG=")) {
                    lg = cookie.substring("LG=".length());
                    break;  // Exit after finding the first occurrence
                }
            }
        }

        sessionState = new SessionState(this,
                pageController,
                toolbarHelper,
                dialogHost,
                lg);

        // Runs after the LG cookie has been read, so a cookie wipe here can't lose the value
        // already passed to the session.
        syncCookieVersion(remoteConfigHelper.cookieVersion);

        // Define progress bar
        progressBar = this.findViewById(R.id.progressBar);

        // Setup web settings
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Local file access is allowed, but pages loaded from file URLs can't reach other files or
        // other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadsImagesAutomatically(true);

        // Setup and apply userAgent
        userAgentHelper = new HeaderHelper(this, 10);

        // Only the Chrome major version varies; the same string is handed to the client below, so
        // both use one value.
        var userAgent = "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/" + HeaderHelper.majorVersion(userAgentHelper.getChromeVersion()) + ".0.0.0 Mobile Safari/537.36";
        webSettings.setUserAgentString(userAgent);

        // Setup webclient
        WebView.setWebContentsDebuggingEnabled(false);

        // Setup and apply swipe refresh
        swipeContainer = findViewById(R.id.swipeContainer);

        // Built after sessionState, dialogHost and pageController, so none of the objects it
        // receives are null.
        webViewClient = new WebViewProxyClient(this,
                                               activity,
                                               remoteConfigHelper,
                                               swipeContainer,
                                               sessionState,
                                               dialogHost,
                                               pageController,
                                               statsTracker,
                                               userAgent);

        webView.setWebViewClient(webViewClient);
        webChromeClient = new WebChromeClientImpl(activity,
                                                  progressBar,
                                                  sessionState);
        webView.setWebChromeClient(webChromeClient);
        webView.setNestedScrollingEnabled(true);

        // Swipe refresh progress fully extended
        swipeContainer.setDistanceToTriggerSync(200);

        // Pulling past that distance calls this listener, which holds the activity.
        swipeContainer.setOnRefreshListener(new com.google.firebase.remoteconfig.internal.e_2(this, 4));

        // The offsets and scale flag are set before reset(), and refreshing stays false so the
        // spinner isn't shown at start.
        swipeContainer.scale = true;
        swipeContainer.originalOffsetTop = 50;
        swipeContainer.spinnerOffsetEnd = 150;
        swipeContainer.usingCustomStart = true;
        swipeContainer.reset();
        swipeContainer.refreshing = false;

        // Load first page
        if(remoteConfigHelper.shouldUseFirstPageOnly())
            loadPage("file:///android_asset/local/lv.html", "Main");
        else
            loadPage(getString(R.string.main_url), "Main");

        // Handle back button
        getOnBackPressedDispatcher().addCallback(this, new m0_2(this)
        );

        // The first run comes after RepeatingTask.INTERVAL_MS; onDestroy removes everything posted
        // on this handler.
        adChecker = new Handler(Looper.getMainLooper());
        adChecker.postDelayed(new RepeatingTask(this, adChecker, 7, false), RepeatingTask.INTERVAL_MS);
    }

    /**
     * Create option menu
     * @param menu The options menu in which you place your items.
     *
     * @return true
     */
    @Override
    public final boolean onCreateOptionsMenu(android.view.Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_more, menu);
        var menuItem = menu.findItem(R.id.menu_more);

        // The menu item may have no action view, in which case the icon gets no click listener.
        var menuView = menuItem.getActionView();
        if(menuView != null) {
            ImageView menuIcon = menuView.findViewById(R.id.menu_more_icon);
            menuIcon.setOnClickListener(new PopupItemClickListener(1, this, menuIcon));
        }

        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Executed to perform final cleanup
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The shared stats tracker is destroyed here and in onStop.
        if(statsTracker != null) statsTracker.destroy();
        // Stops the hourly check posted in onCreate.
        if (adChecker != null) adChecker.removeCallbacksAndMessages(null);

        // The remote settings object is also the update scheduler; it is stopped only if running,
        // so it is harmless after onStop has already stopped it.
        UpdateScheduler scheduler = remoteConfigHelper;
        if (scheduler != null && scheduler.running) {
            scheduler.running = false;
            scheduler.handler.removeCallbacks(scheduler.updateRunnable);
        }
    }

    /**
     * Restore the web view state from a Bundle
     * @param savedInstanceState The state of the activity saved into the Bundle
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The WebView restores its own history from the same bundle that onSaveInstanceState
        // filled.
        webView.restoreState(savedInstanceState);
    }

    /**
     * Save current state of the activity into a Bundle
     * @param outState Bundle in which to place the saved state
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        webView.saveState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        UpdateScheduler scheduler = remoteConfigHelper;
        // Restarts the updates that onStop halted; the running check stops a double post right
        // after onCreate.
        if (scheduler != null && !scheduler.running) {
            scheduler.running = true;
            scheduler.handler.post(scheduler.updateRunnable);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // This is the shared AppManager.instance, so the same object is destroyed on each stop.
        if(statsTracker != null) statsTracker.destroy();
        UpdateScheduler scheduler = remoteConfigHelper;
        if (scheduler != null && scheduler.running) {
            scheduler.running = false;
            scheduler.handler.removeCallbacks(scheduler.updateRunnable);
        }
    }

    public final void reloadPage(boolean keepBannerVisibility) {
        // The URL can be null before any page has loaded; it is passed to updateBanner as it is.
        final String url = webView.getUrl();

        pageController.updateBanner(url, keepBannerVisibility);

        // Checked again on each reload, so a cookie version raised by a later remote fetch is
        // applied here.
        syncCookieVersion(remoteConfigHelper.cookieVersion);
    }

    public final void syncCookieVersion(int cookieVersion) {
        // Clear cookies for web page
        AppManager prefs = prefsManager;
        // The preferences are reread from the "settings" file on every call and stored on the
        // manager.
        SharedPreferences sharedPreferences = prefs.activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        prefs.preferences = sharedPreferences;
        // With nothing stored the value is 0, so a remote version of 1 gives 0 < 1: version 1 is
        // stored and all cookies are wiped. The next call compares 1 < 1 and does nothing, and a
        // lower or equal remote version never wipes.
        if (sharedPreferences.getInt("cookieVersion", 0) < cookieVersion) {
            prefs.preferences.edit().putInt("cookieVersion", cookieVersion).apply();
            CookieManager cookieManager = CookieManager.getInstance();
            // Passing null means no completion callback; flush writes the now-empty cookie store
            // to disk.
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        }
    }

    public final void loadLocalPage(String sLocalPage) {

        Uri uri = Uri.parse(webView.getUrl());

        loadPage(uri.getScheme() + "://" + uri.getHost() + "/" + sessionState.getPathPrefix() + "/" + sLocalPage,"Www");
    }

    /**
     * Load page
     * @param pageUrl url of the page
     * @param adPrefix prefix of the ad to show, empty for none
     */
    public final void loadPage(String pageUrl, String adPrefix) {
        // The client turns the URL into a request path and a URL to show; the session is updated
        // before the injection map reads its path prefix.
        var requestPath = webViewClient.resolveRequestPath(pageUrl, sessionState);
        var viewUrl = webViewClient.withLocalePath(pageUrl, requestPath);
        sessionState.setCurrentUrl(requestPath);
        webViewClient.initInjectionMap(sessionState.getPathPrefix());

        // The bar is reset and shown before loading; the chrome client gets the same bar for
        // progress updates.
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);

        // Every load counts a hit, even when the prefix is empty and no event is tracked.
        pageController.countHit(pageUrl);

        // Load Ads
        if(!adPrefix.isEmpty())
        {
            // With prefix "Main" the event is "MainAd" on an ad page and "Main" otherwise.
            if (pageController.isAdPage(pageUrl))
                statsTracker.trackEvent(adPrefix + "Ad");
            else
                statsTracker.trackEvent(adPrefix);
        }

        // Load the url to navigate to into the WebView
        headers.clear();

        // A Referer is sent only when a current URL exists, isn't empty and isn't the local
        // first-page asset, compared ignoring case.
        if (webView.getUrl() != null && !webView.getUrl().isEmpty() &&
                !webView.getUrl().equalsIgnoreCase("file:///android_asset/local/lv.html"))
            headers.put("Referer", webView.getUrl());

        // The URL sent is the one the client rebuilt from the request path, not the caller's
        // pageUrl.
        webView.loadUrl(viewUrl, headers);
    }
}
