package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.webview.RemoteSettings;
import lv.ss.m.ss;

/**
 * Merged listener. Kind 1 holds the AdManager for the consent callbacks; kinds 2 and 3 apply the
 * remote settings when setDefaults and fetchAndActivate complete; kind 4 reloads the page on a
 * pull to refresh.
 */
public final class e_2 implements OnCompleteListener, y1.l_2 {
    public final Object g;
    public final int kind;

    public e_2(Object g, int kind) {
        this.g = g;
        this.kind = kind;
    }

    /**
     * g must be the RemoteSettings (kinds 2 and 3); the task's result is ignored.
     */
    @Override
    public void onComplete(Task task) {
        ((RemoteSettings) g).loadSettings();
    }

    /**
     * Pull to refresh: g must be the activity (kind 4).
     */
    @Override
    public void a() {
        ((ss) g).webView.reload();
    }
}
