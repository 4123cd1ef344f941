/*
 * Full-screen callback for a loaded interstitial: once it is dismissed or fails to show,
 * AdManager.interstitialAd is cleared, which lets shouldShowAd pass its loaded-ad check again.
 * Clicks, impressions and show events do nothing.
 */
package app.webview;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialContentCallback extends FullScreenContentCallback {
    public final InterstitialLoader loadCallback;

    public InterstitialContentCallback(InterstitialLoader loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.loadCallback.manager.interstitialAd = null;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        this.loadCallback.manager.interstitialAd = null;
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
