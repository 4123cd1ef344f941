package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.ads.AdView;

import lv.ss.m.ss;

/** Banner, consent, interstitial and hit statistics. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    static final String FIRST_PAGE = "https://m.example.com/lv/";
    static final String LIST_PAGE = "https://m.example.com/lv/transport/cars/";
    static final String AD_PAGE = "https://m.example.com/msg/lv/transport/cars/abc.html";

    ss activity;
    AdManager ads;
    RemoteSettings settings;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ss.class).setup().get();
        // Lets startup work posted to the main looper run before the settings are changed.
        idle();
        ads = activity.pageController;
        settings = activity.remoteConfigHelper;
        settings.useDefaults = false;
        settings.useOnlyFirstPage = false;
        // Zero thresholds and the banner allowed on the first page, so only the gate under test
        // can block an ad.
        settings.adMobBannerEnableSetupTimeoutMin = 0;
        settings.adMobBannerShowAfterHits = 0;
        settings.adMobEnableAfterTotalHits = 0;
        settings.adMobBannerShowInFirstPage = true;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentComesBeforeAdsInit() {
        // Consent is requested first; ads initialize only once the looper runs the consent
        // callbacks.
        ads.initConsent();
        assertTrue(ads.consentRequested);
        assertFalse(ads.adsInitialized);
        idle();
        assertTrue(ads.consentHelper.consentInformation.canRequestAds());
        assertTrue(ads.adsInitialized);
    }

    @Test
    public void bannerShowsAfterAdsInitHidesOnRequestAndIsRebuiltOnAConfigurationChange() {
        // Before ads initialize, no banner is built.
        ads.updateBanner(FIRST_PAGE, false);
        assertNull(ads.bannerView);
        idle();
        ads.updateBanner(FIRST_PAGE, false);
        AdView banner = ads.bannerView;
        // A hide before the load finishes does not stick: the finished load shows the banner
        // again.
        ads.setVisibility(View.GONE);
        assertEquals(View.GONE, banner.getVisibility());
        idle();
        assertEquals(ads.adContainer, banner.getParent());
        assertTrue(ads.bannerLoaded);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, ads.adTextView.getVisibility());
        ads.setVisibility(View.GONE);
        assertEquals(View.GONE, banner.getVisibility());
        // updateBanner shows a loaded banner again after a hide.
        ads.updateBanner(FIRST_PAGE, false);
        assertEquals(View.VISIBLE, banner.getVisibility());

        activity.webView.loadUrl(FIRST_PAGE);
        // A configuration change builds a new banner in the same container.
        activity.onConfigurationChanged(new Configuration());
        idle();
        assertNotSame(banner, ads.bannerView);
        assertEquals(ads.adContainer, ads.bannerView.getParent());
    }

    @Test
    public void bannerGateFollowsThePageTypeAndTheThresholds() {
        ads.adsInitialized = true;
        ads.consentRequested = true;
        // List pages get no banner while lists are off, and neither do my-ads pages.
        settings.adMobBannerShowInLists = false;
        ads.updateBanner(LIST_PAGE, false);
        assertNull(ads.bannerView);
        ads.updateBanner("https://m.example.com/lv/my-ads/", false);
        assertNull(ads.bannerView);
        settings.adMobBannerShowInAds = true;
        ads.updateBanner("https://m.example.com/msg/lv/transport/cars/abc.html", false);
        assertNotNull(ads.bannerView);
        idle();
        // A total-hit threshold above the count hides the banner without requesting a new one.
        settings.adMobEnableAfterTotalHits = 1000;
        ads.updateBanner(AD_PAGE, false);
        assertFalse(ads.bannerRequested);
        assertFalse(ads.bannerLoaded);
        assertEquals(View.GONE, ads.bannerView.getVisibility());
    }

    @Test
    public void adPagesAreMessagesInCategoriesOnly() {
        assertTrue(ads.isAdPage(AD_PAGE));
        assertFalse(ads.isAdPage(LIST_PAGE));
        // A msg page under "new" is not an ad page, but first-page mode treats every page as one.
        assertFalse(ads.isAdPage("https://m.example.com/msg/lv/new/transport/abc.html"));
        settings.useOnlyFirstPage = true;
        assertTrue(ads.isAdPage(LIST_PAGE));
    }

    @Test
    public void interstitialGateAndPreload() {
        settings.adMobInterstitialAdEnabled = true;
        settings.adMobInterstitialAdEnableSetupTimeoutMin = 0;
        settings.adMobInterstitialAdShowAfterAdHits = 1;
        settings.adMobInterstitialAdShowPercent = 100;
        settings.adMobInterstitialAdMaxShowsPerDay = 1;
        settings.adMobInterstitialAdNextShowTimeoutSec = 600;
        // The threshold is 1, so 0 listing hits block and 1 passes.
        ads.listingHits = 0;
        assertFalse(ads.shouldShowAd(AD_PAGE));
        ads.listingHits = 1;
        assertTrue(ads.shouldShowAd(AD_PAGE));
        // A show within the 600 s timeout blocks the next one.
        ads.lastRefresh = System.currentTimeMillis();
        assertFalse(ads.shouldShowAd(AD_PAGE));
        ads.lastRefresh = 0;
        // One show today already meets the daily cap of 1.
        ads.dailyCounter = 1;
        assertFalse(ads.shouldShowAd(AD_PAGE));
        ads.dailyCounter = 0;
        // 0 percent never shows.
        settings.adMobInterstitialAdShowPercent = 0;
        assertFalse(ads.shouldShowAd(AD_PAGE));
        settings.adMobInterstitialAdShowPercent = 100;
        // A 60 min setup timeout blocks a setup made moments ago.
        settings.adMobInterstitialAdEnableSetupTimeoutMin = 60;
        assertFalse(ads.shouldShowAd(AD_PAGE));
        settings.adMobInterstitialAdEnableSetupTimeoutMin = 0;
        ads.preloadAd();
        idle();
        assertNotNull(ads.interstitialAd);
        assertFalse(ads.shouldShowAd(AD_PAGE));
    }

    @Test
    public void hitsAreCountedAndTheDayWindowResets() {
        // "hits" holds three counters split by ':'. An ad page raises all three, a list page only
        // the first two.
        ads.prefs.edit().putString("hits", "10:4:2").commit();
        ads.countHit(AD_PAGE);
        assertEquals("11:5:3", ads.prefs.getString("hits", ""));
        ads.countHit(LIST_PAGE);
        assertEquals("12:6:3", ads.prefs.getString("hits", ""));
        // After more than 24 h, the last two counters and dailyCounter restart at 0, while the
        // first keeps counting.
        ads.hitsDate = System.currentTimeMillis() - 25 * 3600_000L;
        ads.dailyCounter = 1;
        ads.countHit(LIST_PAGE);
        assertEquals("13:0:0", ads.prefs.getString("hits", ""));
        assertEquals(0, ads.dailyCounter);
        // An unreadable value starts over, so one list hit gives "1:1:0".
        ads.prefs.edit().putString("hits", "x").commit();
        ads.countHit(LIST_PAGE);
        assertEquals("1:1:0", ads.prefs.getString("hits", ""));
    }
}
