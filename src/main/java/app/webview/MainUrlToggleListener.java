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
        // Both branches do the same thing: from a www page they go to the www form of main_url,
        // otherwise to main_url as the mobile site.
        if (action == 0) {
            ss mainActivity = activity;
            String url = mainActivity.webView.getUrl();
            if (mainActivity.webViewClient.isWwwUrl(url)) {
                url = mainActivity.getString(R.string.main_url).replaceFirst("://m.", "://www.");
                mainActivity.loadPage(url, "Www");
            } else {
                mainActivity.loadPage(mainActivity.getString(R.string.main_url), "Mobile");
            }
        } else {
            ss mainActivity = activity;
            String url = mainActivity.webView.getUrl();
            if (mainActivity.webViewClient.isWwwUrl(url)) {
                url = mainActivity.getString(R.string.main_url).replaceFirst("://m.", "://www.");
                mainActivity.loadPage(url, "Www");
            } else {
                mainActivity.loadPage(mainActivity.getString(R.string.main_url), "Mobile");
            }
        }
    }
}
