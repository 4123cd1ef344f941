/*
 * Banner load callback: on success it marks the banner loaded and asks AdManager to show it. A
 * failed load is ignored, so bannerLoaded stays false and setVisibility will not make the banner
 * visible.
 */
package app.webview;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerListener extends AdListener {
    public final AdManager manager;

    public BannerListener(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    @Override
    public final void onAdLoaded() {
        manager.bannerLoaded = true;
        manager.setVisibility(View.VISIBLE);
    }
}
