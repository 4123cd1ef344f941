/*
 * Pairs the activity with its UMP ConsentInformation, fetched once at construction, which
 * initConsent and ConsentFormListener then query.
 */
package app.webview;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import lv.ss.m.ss;

public final class ConsentHelper {
    public final ss activity;
    public final ConsentInformation consentInformation;

    public ConsentHelper(ss activity) {
        this.activity = activity;
        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }
}
