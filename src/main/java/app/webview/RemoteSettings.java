/*
 * Holds the app's feature and ad settings read from Firebase Remote Config, and builds on
 * UpdateScheduler so that each update call fetches them again. update starts an asynchronous
 * fetchAndActivate whose completion goes to remoteConfigFetchListener, and loadSettings copies the
 * active values into the public fields. useDefaults tracks whether remote values are in effect; it
 * starts true and turns false only when the setupConfig key holds a non-empty string. remoteConfig
 * must be assigned before update or loadSettings is called.
 */
package app.webview;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.y_2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import webview.UpdateScheduler;

/**
 * RemoteSettings — app-wide settings loaded from Firebase Remote Config.
 */
public abstract class RemoteSettings extends UpdateScheduler {

    // --- Remote Config shortcuts ---
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Created with the object and bound to the main thread's looper, whichever thread constructs
     * it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String setupConfig;
    public boolean configLoaded = false;
    /**
     * Starting true means shouldUseFirstPageOnly returns true until a load finds a setupConfig
     * value.
     */
    public boolean useDefaults = true;
    /**
     * Built at field initialisation with this object, so the same listener instance is attached to
     * every fetch.
     */
    public final y_2 remoteConfigFetchListener = new y_2(this, 2);
    // ===== advertisement =====
    public boolean adEnabled;

    // AdMob.
    public int adMobVersion;
    public boolean adMobBannerEnabled;
    public boolean adMobInterstitialAdEnabled;
    public boolean adMobBannerShowInFirstPage;
    public boolean adMobBannerShowInAds;
    public boolean adMobBannerShowInLists;
    public int adMobEnableAfterTotalHits;
    public int adMobBannerEnableSetupTimeoutMin;
    public int adMobBannerShowAfterHits;
    public int adMobInterstitialAdEnableSetupTimeoutMin;
    public int adMobInterstitialAdShowAfterAdHits;
    public int adMobInterstitialAdShowPercent;
    public int adMobInterstitialAdMaxShowsPerDay;
    public int adMobInterstitialAdNextShowTimeoutSec;

    // ===== Default app page settings =====
    public boolean evaluateJavascript;
    public boolean evaluateAlert;
    // Load JavaScript bridge
    public boolean evaluateBridge;
    // Full screen
    public boolean evaluateFullScreen;
    public boolean evaluateMenu;
    public boolean evaluateShare;
    // Share no sort
    public boolean evaluateShareNoSort;
    public boolean evaluateWebSettings;
    // Use proxy
    public boolean useProxy;
    // Use proxy head script
    public boolean useProxyHeadScript;
    // Use proxy for all URLs
    public boolean useProxyForAllUrls;
    // Use only the first page
    public boolean useOnlyFirstPage;
    // Show an alert on the first page
    public boolean useAlertOnFirstPage;
    // Alert text on the first page
    public String alertTextOnFirstPage;
    // Remove banner
    public boolean removeBanner;
    // Use internal JavaScript
    public boolean useInternalJs;
    // Version of cookies
    public int cookieVersion;
    // Use ZSTD on the server side
    public boolean zstdEnabled;
    // Use play image on web pages
    public boolean playImageEnabled;
    // Use play image style on web pages
    public boolean playImageStyleEnabled;

    /**
     * While defaults apply, the answer is always true; only after a successful load does
     * useOnlyFirstPage decide, so useDefaults false with useOnlyFirstPage false gives false.
     */
    public boolean shouldUseFirstPageOnly() {
        if (useDefaults) {
            return true;
        }
        return useOnlyFirstPage;
    }

    /**
     * Fetches the remote values again; the fetch listener applies them.
     */
    @Override
    public void update() {
        // Returns immediately; each call attaches the same listener to a new fetch task.
        remoteConfig.fetchAndActivate().addOnCompleteListener(remoteConfigFetchListener);
    }

    /**
     * Load settings from the remote config.
     */
    public void loadSettings() {
        final String KEY_SETUP_CONFIG = "setupConfig";
        String v = remoteConfig.getString(KEY_SETUP_CONFIG);
        // Remote Config returns an empty string for a key with no value. A missing setupConfig
        // therefore switches to defaults and returns without touching any other field, and those
        // fields keep what an earlier load or the field initialisers gave them.
        if (v.isEmpty()) {
            useDefaults = true;
            return;
        }
        // From here every field below is overwritten; keys are matched exactly, suffixes included,
        // and an absent key reads as false, 0 or an empty string.
        useDefaults = false;
        setupConfig = remoteConfig.getString(KEY_SETUP_CONFIG);

        adEnabled = remoteConfig.getBoolean("adEnabled");

        // Casting the long to int keeps only its low 32 bits, so 4294967301 (2^32 + 5) arrives as
        // 5.
        adMobVersion = (int) remoteConfig.getLong("adMobVersion");
        adMobBannerEnabled = remoteConfig.getBoolean("adMobBannerEnabled");
        adMobBannerShowInFirstPage = remoteConfig.getBoolean("adMobBannerShowInFirstPage");
        adMobBannerShowInAds = remoteConfig.getBoolean("adMobBannerShowInAds");
        adMobBannerShowInLists = remoteConfig.getBoolean("adMobBannerShowInLists");
        // This boolean comes from a suffixed key, not from one named like the field.
        adMobInterstitialAdEnabled = remoteConfig.getBoolean("adMobInterstitialAdEnabled155");
        adMobBannerEnableSetupTimeoutMin = (int) remoteConfig.getLong("adMobBannerEnableSetupTimeoutMin");
        adMobBannerShowAfterHits = (int) remoteConfig.getLong("adMobBannerShowAfterHits");
        adMobEnableAfterTotalHits = (int) remoteConfig.getLong("adMobEnableAfterTotalHits");
        adMobInterstitialAdEnableSetupTimeoutMin = (int) remoteConfig.getLong("adMobInterstitialAdEnableSetupTimeoutMin");
        adMobInterstitialAdShowAfterAdHits = (int) remoteConfig.getLong("adMobInterstitialAdShowAfterAdHits");
        adMobInterstitialAdShowPercent = (int) remoteConfig.getLong("adMobInterstitialAdShowPercent");
        adMobInterstitialAdMaxShowsPerDay = (int) remoteConfig.getLong("adMobInterstitialAdMaxShowsPerDay");
        adMobInterstitialAdNextShowTimeoutSec = (int) remoteConfig.getLong("adMobInterstitialAdNextShowTimeoutSec");

        evaluateJavascript = remoteConfig.getBoolean("evaluateJavascript");
        evaluateAlert = remoteConfig.getBoolean("evaluateAlert");
        evaluateBridge = remoteConfig.getBoolean("evaluateBridge");
        evaluateFullScreen = remoteConfig.getBoolean("evaluateFullScreen");
        evaluateMenu = remoteConfig.getBoolean("evaluateMenu");
        evaluateShare = remoteConfig.getBoolean("evaluateShare");
        evaluateShareNoSort = remoteConfig.getBoolean("evaluateShareNoSort");
        evaluateWebSettings = remoteConfig.getBoolean("evaluateWebSettings");

        useProxy = remoteConfig.getBoolean("useProxy");
        useProxyHeadScript = remoteConfig.getBoolean("useProxyHeadScript");
        useProxyForAllUrls = remoteConfig.getBoolean("useProxyForAllUrls");
        useOnlyFirstPage = remoteConfig.getBoolean("useOnlyFirstPage155");
        useAlertOnFirstPage = remoteConfig.getBoolean("useAlertOnFirstPage159");
        // Unlike the booleans, a missing key here yields an empty string, not null.
        alertTextOnFirstPage = remoteConfig.getString("alertTextOnFirstPage159");
        removeBanner = remoteConfig.getBoolean("rmBnr");

        useInternalJs = remoteConfig.getBoolean("useInternalJs");
        zstdEnabled = remoteConfig.getBoolean("zstdEnabled");

        playImageEnabled = remoteConfig.getBoolean("playImageEnabled");
        playImageStyleEnabled = remoteConfig.getBoolean("playImageStyleEnabled");

        cookieVersion = (int) remoteConfig.getLong("cookieVersion");
    }
}
