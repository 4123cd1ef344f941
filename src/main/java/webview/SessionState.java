package webview;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

import androidx.emoji2.text.v_2;

import app.webview.AdManager;
import app.webview.DialogHost;

import lv.ss.m.ss;

/**
 * The page session of the activity: the language path of the site ("lv", "ru" or "en"), which
 * starts from the LG cookie and follows the pages loaded.
 */
public final class SessionState {
    public final Context context;
    public final AdManager adManager;
    public final v_2 toolbarHelper;
    public final DialogHost dialogHost;
    public String pathPrefix;

    public SessionState(ss activity, AdManager adManager, v_2 toolbarHelper, DialogHost dialogHost, String lg) {
        this.context = activity;
        this.adManager = adManager;
        this.toolbarHelper = toolbarHelper;
        this.dialogHost = dialogHost;
        // A null or empty LG cookie falls back to "lv".
        this.pathPrefix = (lg == null || lg.isEmpty()) ? "lv" : lg;
    }

    /**
     * Returns a context whose resources use the given language.
     */
    public static Context applyLocale(Context base, String lang) {
        Locale locale = new Locale(lang);
        // This changes the process-wide default locale as well as the returned context.
        Locale.setDefault(locale);
        // Works on a copy, so the base context's configuration is left as it was.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    public String getPathPrefix() {
        return pathPrefix;
    }

    public void setCurrentUrl(String path) {
        pathPrefix = path;
    }
}
