/*
 * Runnable behind the popup menu entries, where the action number chosen at construction decides
 * what run does. Action 0 moves the current page to the mobile host, 2 to 4 load fixed local pages
 * from string resources, 1 does nothing, and any other value shares the current page's title and
 * URL.
 */
package app.webview;

import lv.ss.m.R;
import lv.ss.m.ss;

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
                String url = activity.webView.getUrl();
                // A null or empty current URL falls back to main_url before the www host is
                // swapped for m.
                url = (url != null && !url.isEmpty()) ? url : activity.getString(R.string.main_url);
                url = url.replaceFirst("://www.", "://m.");
                activity.loadPage(url, "Mobile");
                return;
            case 1:
                // No action
                return;
            case 2:
                activity.loadLocalPage(activity.getString(R.string.menuNewAdUrl));
                return;
            case 3:
                activity.loadLocalPage(activity.getString(R.string.menuMyAdsUrl));
                return;
            case 4:
                activity.loadLocalPage(activity.getString(R.string.menuFavoritesUrl));
                return;
            default:
                activity.webViewClient.shareText(activity.webView.getTitle(), activity.webView.getUrl());
                return;
        }
    }

    public MenuActionRunnable(ss activity, String name) {
        // This constructor always sets action 1, so run returns at once.
        this.action = 1;
        this.activity = activity;
    }
}
