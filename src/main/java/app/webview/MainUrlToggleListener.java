/*
 * Click listener that reloads the site's main page in the variant matching the current one. If the
 * WebView's URL is a www URL, the www form of main_url loads; otherwise main_url itself loads.
 */
package app.webview;

import android.view.View;

import lv.ss.m.R;
import lv.ss.m.ss;

public final class MainUrlToggleListener implements View.OnClickListener {
    public final int action;
    public final ss activity;

    public MainUrlToggleListener(ss activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            String url = activity.webView.getUrl();
            if (activity.webViewClient.isWwwUrl(url)) {
                url = activity.getString(R.string.main_url).replaceFirst("://m.", "://www.");
                activity.loadPage(url, "Www");
            } else {
                activity.loadPage(activity.getString(R.string.main_url), "Mobile");
            }
        } else {
            String url = activity.webView.getUrl();
            if (activity.webViewClient.isWwwUrl(url)) {
                url = activity.getString(R.string.main_url).replaceFirst("://m.", "://www.");
                activity.loadPage(url, "Www");
            } else {
                activity.loadPage(activity.getString(R.string.main_url), "Mobile");
            }
        }
    }
}
