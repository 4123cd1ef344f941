package androidx.fragment.app;

import lv.ss.m.ss;

/**
 * Back callback of the activity: goes back in the WebView's history while it can, else leaves.
 */
public final class m0_2 extends androidx.activity.u_2 {
    public final ss activity;

    public m0_2(ss activity) {
        // Enabled from the start, so every back press reaches a().
        super(true);
        this.activity = activity;
    }

    @Override
    public void a() {
        // A null WebView counts as having no history, so the activity finishes.
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
