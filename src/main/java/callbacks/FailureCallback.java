package callbacks;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.webview.AdManager;
import app.webview.ConsentFormListener;

/**
 * Consent information could not be updated: ads start only if consent already allows them.
 */
public final class FailureCallback implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final com.google.firebase.remoteconfig.internal.e_2 managerRef;

    public FailureCallback(com.google.firebase.remoteconfig.internal.e_2 managerRef) {
        this.managerRef = managerRef;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // g of the listener must hold the AdManager (kind 1), or the cast throws
        // ClassCastException.
        AdManager manager = (AdManager) managerRef.g;
        // A failed update takes the same path as a dismissed form, carrying the error along.
        new ConsentFormListener(manager.consentHelper, managerRef).onConsentFormDismissed(formError);
    }
}
