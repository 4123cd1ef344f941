/*
 * Runs after the consent form closes. If the consent state allows ad requests and ads are not yet
 * initialized, it starts MobileAds initialization with an AdsInitListener for the AdManager held
 * in managerRef.
 */
package app.webview;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentHelper consentHelper;
    public final com.google.firebase.remoteconfig.internal.e_2 managerRef;

    public ConsentFormListener(ConsentHelper consentHelper, com.google.firebase.remoteconfig.internal.e_2 managerRef) {
        this.consentHelper = consentHelper;
        this.managerRef = managerRef;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        // A form error does not stop init when ads can be requested.
        boolean canRequestAds = this.consentHelper.consentInformation.canRequestAds();
        // managerRef.g must hold the AdManager; any other type throws ClassCastException.
        AdManager manager = (AdManager) this.managerRef.g;
        if (canRequestAds && !manager.adsInitialized) {
            MobileAds.initialize(manager.activity, new AdsInitListener(manager));
        }
    }
}
