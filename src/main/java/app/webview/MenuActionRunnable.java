package app.webview;

import lv.ss.m.R;
import lv.ss.m.ss;

/**
 * Runs a menu action chosen by code: 0 mobile site, 2 new ad, 3 my ads, 4 favorites, 1 nothing,
 * others share the page.
 */
public final class MenuActionRunnable implements Runnable {
    public final int action;
    public final ss activity;

    public MenuActionRunnable(ss activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                int fid1 = R.string.main_url;
                String url = activity.webView.getUrl();
                // With no current URL, the main URL is used.
                url = (url != null && !url.isEmpty()) ? url : activity.getString(fid1);
                url = url.replaceFirst("://www.", "://m.");
                activity.loadPage(url, "Mobile");
                return;
            case 1:
                // No action
                return;
            case 2:
                int fid2 = R.string.menuNewAdUrl;
                activity.loadLocalPage(activity.getString(fid2));
                return;
            case 3:
                int fid3 = R.string.menuMyAdsUrl;
                activity.loadLocalPage(activity.getString(fid3));
                return;
            case 4:
                int fid4 = R.string.menuFavoritesUrl;
                activity.loadLocalPage(activity.getString(fid4));
                return;
            default:
                activity.webViewClient.shareText(activity.webView.getTitle(), activity.webView.getUrl());
                return;
        }
    }

    /**
     * The name is ignored, and this constructor always makes a no-op action.
     */
    public MenuActionRunnable(ss activity, String name) {
        this.action = 1;
        this.activity = activity;
    }
}
