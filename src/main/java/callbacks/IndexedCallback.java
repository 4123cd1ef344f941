package callbacks;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.webview.ConsentFormListener;
import app.webview.ConsentHelper;

/**
 * Kind 4: consent information is up to date, so the consent form is loaded and shown if it is
 * required; its listener then starts the ads.
 */
public final class IndexedCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final int kind;
    public final ConsentHelper consentHelper;
    public final com.google.firebase.remoteconfig.internal.e_2 managerRef;

    public IndexedCallback(int kind, ConsentHelper consentHelper, com.google.firebase.remoteconfig.internal.e_2 managerRef) {
        this.kind = kind;
        this.consentHelper = consentHelper;
        this.managerRef = managerRef;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // When no form is required, the library calls the listener at once. Both cases therefore
        // end in the same listener.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(consentHelper.activity,
                new ConsentFormListener(consentHelper, managerRef));
    }
}
