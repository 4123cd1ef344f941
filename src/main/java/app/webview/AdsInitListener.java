/*
 * Callback for MobileAds initialization: ads count as initialized only if at least one adapter
 * reports READY. In first-page-only mode it then calls showBanner straight away.
 */
package app.webview;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public final AdManager manager;

    public AdsInitListener(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        manager.adsInitialized = true;
        boolean z = false;
        // An empty adapter map leaves adsInitialized false, which keeps showBanner from loading.
        for (Map.Entry<String, AdapterStatus> entry : initializationStatus.getAdapterStatusMap().entrySet()) {
            AdapterStatus value = entry.getValue();
            if (value.getInitializationState() == AdapterStatus.State.READY) {
                z = true;
            }
        }
        manager.adsInitialized = z;
        if (manager.config.shouldUseFirstPageOnly()) {
            manager.showBanner();
        }
    }
}
