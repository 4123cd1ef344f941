/*
 * Settings holder that ties the RemoteSettings fields to one activity instance.
 */
package app.webview;

import lv.ss.m.ss;

public final class ActivityRemoteSettings extends RemoteSettings {
    public final ss activity;

    public ActivityRemoteSettings(ss activity) {
        this.activity = activity;
    }
}
