/*
 * Drives banner and interstitial ads for an activity. countHit keeps total hits, sessions and
 * ad-page hits in SharedPreferences within 24-hour windows, and those counters, together with
 * ActivityRemoteSettings, decide in updateBanner and shouldShowAd whether ads may show. showBanner
 * first runs initConsent, which requests consent information once. MobileAds initialization,
 * started from ConsentFormListener, sets adsInitialized through AdsInitListener, and only then
 * does showBanner create and load an AdView. The listener classes write back into bannerLoaded,
 * interstitialAd and visibility, so those fields are shared with the callbacks.
 */
package app.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentRequestParameters;

import app.compat.CompatBridge;

import java.util.Random;

import callbacks.FailureCallback;
import callbacks.IndexedCallback;

import lv.ss.m.R;
import lv.ss.m.ss;

import manager.AppManager;

public final class AdManager {
    /**
     * Shared by all instances; shouldShowAd draws the show percent from it.
     */
    public static final Random RANDOM = new Random();
    public final ActivityRemoteSettings config;
    public final WebView webView;
    /**
     * clock.setupTime() is the starting point for both the banner and the interstitial setup
     * timeouts.
     */
    public final AppManager clock;
    public final SharedPreferences prefs;
    public final CompatBridge hitsFormatter;
    /**
     * sessions, listingHits and hitCount mirror the "hits" preference; sessions and listingHits
     * drop to 0 when a new 24-hour window starts.
     */
    public long sessions;
    public long listingHits;
    public long hitCount;
    /**
     * Start of the current 24-hour counting window, in epoch milliseconds.
     */
    public long windowStart;
    /**
     * Compared against adMobInterstitialAdMaxShowsPerDay, and reset to 0 when the window rolls
     * over.
     */
    public int dailyCounter;
    /**
     * Baseline in epoch milliseconds for the pause between interstitials in shouldShowAd.
     */
    public long lastRefresh;
    public RelativeLayout adContainer;
    public TextView adTextView;
    public AdView bannerView;
    public ConsentHelper consentHelper;
    public InterstitialAd interstitialAd;
    /**
     * Cached copy of the "hitsDate" preference; 0 or below means it has not been read yet.
     */
    public long hitsDate;
    public final ss activity;
    public boolean adsInitialized;
    /**
     * Last value passed to setVisibility; it starts at 0, which is View.VISIBLE, so setVisibility
     * only acts once a different value arrives.
     */
    public int visibilityState;
    /**
     * True from the start of an AdView load until a failure or teardown, which stops showBanner
     * from starting a second load.
     */
    public boolean bannerRequested;
    /**
     * Set by BannerListener once the banner has loaded; setVisibility needs it before it will show
     * the banner.
     */
    public boolean bannerLoaded;
    /**
     * Makes initConsent run only once per manager.
     */
    public boolean consentRequested;
    public int hiddenVisibility;

    public AdManager(ss activity, ActivityRemoteSettings remoteSettings, WebView webView) {
        this.sessions = 0;
        this.listingHits = 0;
        this.hitCount = 0;
        this.windowStart = 0;
        this.hitsDate = 0;
        this.dailyCounter = 0;
        this.lastRefresh = 0;
        this.hiddenVisibility = View.GONE;
        this.activity = activity;
        this.config = remoteSettings;
        this.webView = webView;
        this.clock = new AppManager(activity, 9);
        this.hitsFormatter = new CompatBridge(7);
        this.prefs = activity.getSharedPreferences("statistics", Context.MODE_PRIVATE);
    }

    /**
     * For example, the path "/msg/lv/transport/cars/x.html" matches the category pattern and has
     * none of the excluded segments, so it counts, while "/login/" anywhere in the URL excludes
     * the page. In first-page-only mode every page counts.
     */
    public final boolean isAdPage(String url) {
        if (config.shouldUseFirstPageOnly()) {
            return true;
        }
        // A null URL is treated as empty, whose path becomes "/", which never matches the ad-page
        // pattern.
        if (url == null) {
            url = "";
        }
        String path = Uri.parse(url).getPath();
        if (path == null || path.isEmpty()) {
            path = "/";
        }
        return !url.matches(".*/(login|my-ads|my-mails|my-payments|new|registration|pass-recovery|rss|api)/.*") && path.matches("^/msg/(lv|ru|en)/(work|transport|real-estate|construction|electronics|clothes-footwear|home-stuff|production-work|for-children|animals|agriculture|entertainment)/.*(.html).*");
    }

    public final void updateBanner(String url, boolean keepVisibility) {
        boolean bannerAllowed;
        // && binds tighter than ||, so the setup timeout, total hits and sessions thresholds only
        // apply outside first-page-only mode; for example, a 10-minute timeout needs at least 600
        // seconds since clock.setupTime().
        if (config.adEnabled && config.adMobBannerEnabled
                && (config.shouldUseFirstPageOnly()
                || (int) ((System.currentTimeMillis() - this.clock.setupTime()) / 1000L) >= config.adMobBannerEnableSetupTimeoutMin * 60
                && this.hitCount >= config.adMobEnableAfterTotalHits
                && this.sessions >= config.adMobBannerShowAfterHits)) {
            if (config.shouldUseFirstPageOnly()) {
                bannerAllowed = true;
            } else {
                if (url == null) {
                    url = "";
                }
                String path = Uri.parse(url).getPath();
                if (path == null || path.isEmpty()) {
                    path = "/";
                }
                // Account and posting pages never show the banner, and this list is wider than the
                // one in isAdPage.
                if (url.matches(".*/(login|my-ads|my-mails|my-payments|new|registration|pass-recovery|rss|api|edit|add-ok|new-step-1|new-step-2)/.*")) {
                    bannerAllowed = false;
                } else if (path.matches("/(lv/|ru/|en/)?$")) {
                    bannerAllowed = config.adMobBannerShowInFirstPage;
                } else if (path.matches(".*/(work|transport|real-estate|construction|electronics|clothes-footwear|home-stuff|production-work|for-children|animals|agriculture|entertainment|favorites|search)/.*")) {
                    // Inside a category, message pages under an optional language prefix, such as
                    // "/ru/msg/transport/x.html", use the ads flag; other category pages use the
                    // lists flag.
                    if (path.matches("^/(|lv/|ru/|en/)msg/.*")) {
                        bannerAllowed = config.adMobBannerShowInAds;
                    } else {
                        bannerAllowed = config.adMobBannerShowInLists;
                    }
                } else {
                    bannerAllowed = false;
                }
            }
            if (bannerAllowed) {
                // If showBanner cannot start a load yet, bannerRequested stays false and the next
                // call retries; visibility is set later by BannerListener.
                if (!this.bannerRequested) {
                    showBanner();
                    return;
                }
                // When keepVisibility is true, the current visibility is left unchanged.
                if (!keepVisibility) {
                    setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            setVisibility(View.GONE);
            return;
        }
        // The settings no longer allow a banner, so it is hidden, both flags are reset and the
        // AdView is destroyed, letting a later showBanner build a new one.
        if (this.bannerRequested && this.bannerView != null) {
            setVisibility(View.GONE);
            this.bannerLoaded = false;
            this.bannerRequested = false;
            this.bannerView.destroy();
        }
    }

    public final void showBanner() {
        ss mainActivity = this.activity;
        initConsent();
        // initConsent runs on every call but acts only once; the load waits until AdsInitListener
        // has set adsInitialized.
        if (this.adsInitialized && !this.bannerRequested) {
            this.bannerRequested = true;
            AdView adView = this.bannerView;
            if (adView != null) {
                adView.destroy();
            }
            try {
                AdView newBanner = new AdView(mainActivity);
                this.bannerView = newBanner;
                DisplayMetrics displayMetrics = mainActivity.getResources().getDisplayMetrics();
                // The width in dp is pixels divided by density, for example 1080 / 2.75 gives 392,
                // which feeds the adaptive anchored size.
                newBanner.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mainActivity, (int) (((float) displayMetrics.widthPixels) / displayMetrics.density)));
                // An adMobVersion of 0 selects the first banner unit id, and any other value
                // selects the second.
                if (this.config.adMobVersion == 0) {
                    this.bannerView.setAdUnitId(mainActivity.getString(R.string.adMobBannerUnitId));
                } else {
                    this.bannerView.setAdUnitId(mainActivity.getString(R.string.adMobBannerUnitId2));
                }
                this.bannerView.setAdListener(new BannerListener(this));
                this.adTextView = mainActivity.findViewById(R.id.adTextView);
                RelativeLayout relativeLayout = mainActivity.findViewById(R.id.adContainerView);
                this.adContainer = relativeLayout;
                // The container is cleared so it holds only the new AdView.
                relativeLayout.removeAllViews();
                this.adContainer.addView(this.bannerView);
                this.bannerView.loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
                // Any failure clears both flags so a later updateBanner call can try again.
                this.bannerLoaded = false;
                this.bannerRequested = false;
            }
        }
    }

    public final void initConsent() {
        if (!this.consentRequested) {
            this.consentRequested = true;
            ss mainActivity = this.activity;
            ConsentHelper helper = new ConsentHelper(mainActivity);
            this.consentHelper = helper;
            // managerRef wraps this manager and is handed, with the helper, to the success and
            // failure callbacks.
            com.google.firebase.remoteconfig.internal.e_2 managerRef = new com.google.firebase.remoteconfig.internal.e_2(this, 1);
            ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().build();
            IndexedCallback successCallback = new IndexedCallback(4, helper, managerRef);
            FailureCallback failureCallback = new FailureCallback(managerRef);
            // The result arrives asynchronously through the callbacks; nothing here waits for it.
            helper.consentInformation.requestConsentInfoUpdate(mainActivity, parameters, successCallback, failureCallback);
            this.consentHelper.consentInformation.getPrivacyOptionsRequirementStatus();
        }
    }

    /**
     * Interstitial gate: ads and interstitials enabled, none loaded yet, the setup timeout passed,
     * enough ad page hits, under the daily maximum, the pause since the last show over, and the
     * show percent drawn.
     */
    public final boolean shouldShowAd(String url) {
        ActivityRemoteSettings c = this.config;
        long now = System.currentTimeMillis();
        // The setup timeout is counted in minutes (60000 ms) and the pause in seconds, so a pause
        // of 120 with lastRefresh 90 s ago fails. nextInt(100) yields 0 to 99, so a percent of 100
        // always passes and 0 never does.
        return c.adEnabled && c.adMobInterstitialAdEnabled && this.interstitialAd == null
                && (now - this.clock.setupTime()) / 60000L >= c.adMobInterstitialAdEnableSetupTimeoutMin
                && this.listingHits >= c.adMobInterstitialAdShowAfterAdHits
                && this.dailyCounter < c.adMobInterstitialAdMaxShowsPerDay
                && (now - this.lastRefresh) / 1000L >= c.adMobInterstitialAdNextShowTimeoutSec
                && RANDOM.nextInt(100) < c.adMobInterstitialAdShowPercent;
    }

    /**
     * The load result goes to InterstitialLoader, which stores the ad in interstitialAd; a failed
     * load leaves it as it was.
     */
    public final void preloadAd() {
        InterstitialAd.load(this.activity, this.activity.getString(R.string.adMobInterstitialUnitId),
                new AdRequest.Builder().build(), new InterstitialLoader(this));
    }

    /**
     * The counters are stored as "total:sessions:listingHits", for example "42:7:3", the format
     * countHit splits on ':'.
     */
    public final void saveHits(long total, long sessions, long listingHits) {
        String[] elements = {String.valueOf(total), String.valueOf(sessions), String.valueOf(listingHits)};
        this.prefs.edit().putString("hits", elements[0] + ':' + elements[1] + ':' + elements[2]).apply();
    }

    public final void setVisibility(int visibility) {
        // A repeated request for the current state is ignored.
        if (this.visibilityState != visibility) {
            this.visibilityState = visibility;
            View view = this.bannerView;
            // The banner is shown only once it has loaded, but it can always be hidden; the text
            // view follows the same rule for hiding.
            if (view != null && (this.bannerLoaded || visibility == View.GONE)) {
                view.setVisibility(visibility);
            }
            View view2 = this.adTextView;
            if (view2 != null && (this.bannerLoaded || visibility == View.GONE)) {
                view2.setVisibility(visibility);
            }
        }
    }

    public final void countHit(String url) {
        SharedPreferences prefs = this.prefs;
        // A missing preference gives "", which splits into one empty part. That part fails to
        // parse, so hitCount becomes 0, and sessions and listingHits keep their in-memory values
        // because fewer than three parts exist.
        String[] parts = prefs.getString("hits", "").split(":");
        long parsed;
        try {
            parsed = Long.parseLong(parts[0]);
        } catch (NumberFormatException e) {
            parsed = 0L;
        }
        this.hitCount = parsed;
        if (parts.length >= 3) {
            long parsedSessions;
            try {
                parsedSessions = Long.parseLong(parts[1]);
            } catch (NumberFormatException e) {
                parsedSessions = 0L;
            }
            this.sessions = parsedSessions;
            long parsedListingHits;
            try {
                parsedListingHits = Long.parseLong(parts[2]);
            } catch (NumberFormatException e) {
                parsedListingHits = 0L;
            }
            this.listingHits = parsedListingHits;
        }
        // Every call counts as a hit and a session; only ad pages add to listingHits.
        this.hitCount++;
        this.sessions++;
        if (isAdPage(url)) {
            this.listingHits++;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long date = this.hitsDate;
        // The preference is read only while the cached hitsDate is not positive.
        if (date <= 0L) {
            this.hitsDate = prefs.getLong("hitsDate", 0L);
            AppManager.formatTime(this.hitsDate);
            date = this.hitsDate;
        }
        this.windowStart = date;
        // With no stored window start yet, the window starts now and is saved.
        if (date == 0L) {
            this.windowStart = currentTimeMillis;
            AppManager.formatTime(currentTimeMillis);
            prefs.edit().putLong("hitsDate", currentTimeMillis).apply();
        }
        // Whole hours since the window start: 25 hours gives 90,000,000 / 3,600,000 = 25, which is
        // at least 24, so the window restarts and the daily counters reset while hitCount keeps
        // growing.
        if (((int) ((currentTimeMillis - this.windowStart) / 3600000L)) >= 24) {
            this.windowStart = currentTimeMillis;
            this.hitsDate = currentTimeMillis;
            AppManager.formatTime(currentTimeMillis);
            prefs.edit().putLong("hitsDate", currentTimeMillis).apply();
            this.dailyCounter = 0;
            this.listingHits = 0;
            this.sessions = 0;
            saveHits(this.hitCount, 0, 0);
        }
        saveHits(this.hitCount, this.sessions, this.listingHits);
    }
}
