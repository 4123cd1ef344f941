package app.webview;

import lv.ss.m.ss;

/**
 * Binds the remote settings to one activity.
 */
public final class ConfigurableActivityBase extends RemoteSettings {
    public final ss activity;

    public ConfigurableActivityBase(ss activity) {
        this.activity = activity;
    }
}
