/*
 * Carries every argument of one WebView.loadDataWithBaseURL call and performs it when run, so the
 * load can be handed to whichever thread executes this Runnable.
 */
package app.webview;

import android.webkit.WebView;

public final class HtmlDataLoader implements Runnable {
    public final String baseUrl;
    public final WebView webView;
    public final String data;
    public final String mimeType;
    public final String encoding;

    public HtmlDataLoader(String baseUrl, WebView webView, String data, String mimeType, String encoding) {
        this.baseUrl = baseUrl;
        this.webView = webView;
        this.data = data;
        this.mimeType = mimeType;
        this.encoding = encoding;
    }

    @Override
        public void run() {
            // WebView.loadData should be in UI thread
            try {
                // baseUrl doubles as the history URL; any failure is swallowed, leaving the
                // WebView on its previous content.
                webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, baseUrl);
            } catch (Throwable th) {
            }
    }
}
