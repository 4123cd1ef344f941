/*
 * Handles messages the page posts over a WebMessagePort. A message is acted on only if it starts
 * with the owner's bridgeKey and a colon, the rest parses as JSON, and its origin field equals the
 * origin of the WebView's current URL. The msg field picks the action, and data carries its
 * argument, which is itself JSON for share, httpAbort and httpUpload. Hide and show messages share
 * adManager.hiddenVisibility: a hide stores the banner's visibility and the next show restores it,
 * so they are meant to arrive in pairs.
 */
package app.webview;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebView;

import useragent.HeaderHelper;

import app.io.WebResourceProxy;

import lv.ss.m.mscSwipeRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * JavaScript communication bridge between Java and JavaScript using HTML5 WebMessagePort.
 * Processes JS messages and dispatches instructions to {@link AdManager}, {@link WebResourceProxy}, and {@link WebViewProxyClient}.
 * Handle UI actions: ads visibility/status, scroll control, sharing, alerts, and HTTP requests.
 */
public final class JsBridgeMessageCallback extends WebMessagePort.WebMessageCallback {
    public final WebViewProxyClient owner;
    public final WebView webView;

    public JsBridgeMessageCallback(WebViewProxyClient owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public void onMessage(WebMessagePort webMessagePort, WebMessage webMessage) {
        final String message = webMessage.getData();
        final String webViewUrl = webView.getUrl();

        final AdManager adManager = owner.adManager;
        final mscSwipeRefreshLayout playWebViewSwipeRefresh = owner.refreshLayout;

        // The origin comes from the URL the WebView shows when the message is delivered, so a
        // message sent before a navigation is checked against the new page.
        String webViewOrigin = owner.urlHelper.originOf(webViewUrl);
        if (!message.startsWith(owner.bridgeKey + ":")) {
            return;
        }
        // With bridgeKey k, the message k:{...} leaves {...}; anything without that exact prefix
        // was already dropped.
        String clientJsBridgeMessage = message.substring((owner.bridgeKey + ":").length());
        String messageTypeId, data;
        boolean bOriginsMatch;
        if (clientJsBridgeMessage.isEmpty()) {
            // Empty message is not processed
            return; // msg="", data="" is not JSON
        } else {
            try {
                JSONObject jsonObject = new JSONObject(clientJsBridgeMessage);
                // Missing msg, data or origin keys read as empty strings rather than failing the
                // parse.
                messageTypeId = jsonObject.optString("msg", "");
                data = jsonObject.optString("data", "");
                String messageOrigin = jsonObject.optString("origin", "");

                // Check for equality
                bOriginsMatch = messageOrigin.equals(webViewOrigin);
            } catch (JSONException e) {
                return; // invalid JSON
            }
            // Messages from another origin are dropped without any reply.
            if (bOriginsMatch) {
                switch (messageTypeId) {
                    // Swipe-to-refresh stays off from a menu_scroll_start until the following
                    // menu_scroll_end.
                    case "menu_scroll_start":
                        playWebViewSwipeRefresh.setGlobalEnabled(false);
                        break;
                    case "menu_scroll_end":
                        playWebViewSwipeRefresh.setGlobalEnabled(true);
                        break;
                    case "statusbar_hide":
                    case "hd_image_open":
                        playWebViewSwipeRefresh.setGlobalEnabled(false);

                        // Stores the banner's current visibility so the matching show can put it
                        // back; with no banner, GONE is stored. Two hides in a row overwrite the
                        // first value with GONE, so the next show keeps the banner hidden.
                        if (adManager.bannerView != null) {
                            adManager.hiddenVisibility = adManager.bannerView.getVisibility();
                        } else {
                            adManager.hiddenVisibility = View.GONE;
                        }
                        adManager.setVisibility(View.GONE);
                        break;
                    case "statusbar_show":
                    case "hd_image_close":
                        playWebViewSwipeRefresh.setGlobalEnabled(true);

                        // Reapplies whatever the last hide stored.
                        adManager.setVisibility(adManager.hiddenVisibility);
                        break;
                    case "share":
                        if (data.isEmpty()) {
                            return; // "share" with empty data is not processed
                        }
                        try {
                            // Extract data
                            JSONObject jsonObject = new JSONObject(data);
                            String title = jsonObject.optString("title", "");
                            String pageUrl = jsonObject.optString("url", "");
                            owner.shareText(title, pageUrl);
                        } catch (JSONException e) {
                        }
                        break;
                    case "alert":
                        if (!data.isEmpty()) {
                            DialogHost dialogHost = owner.dialogHost;
                            // The dialog is built on the first alert and reused afterwards, so
                            // each alert overwrites the same text view.
                            if (dialogHost.dialog == null) {
                                dialogHost.createDialog();
                            }
                            dialogHost.messageView.setMovementMethod(null);
                            HeaderHelper headerHelper = dialogHost.headerHelper;
                            if (headerHelper != null) {
                                // With a HeaderHelper, Jsoup first reduces the HTML to the tags
                                // its safelist allows, and the result is rendered as styled text;
                                // without one, the raw string is shown as plain text, tags
                                // included.
                                String safeHtml = Jsoup.clean(data, headerHelper.safelist);
                                Spanned formatted = Html.fromHtml(safeHtml, Html.FROM_HTML_MODE_LEGACY);
                                dialogHost.messageView.setText(formatted);
                            } else {
                                dialogHost.messageView.setText(data);
                            }
                            dialogHost.dialog.show();
                        }
                        break;
                    case "httpAbort":
                        try {
                            // Extract data
                            JSONObject jsonObject = new JSONObject(data);
                            WebResourceProxy requestProxy = this.owner.requestProxy;
                            // A missing requestId reaches cancelRequest as an empty string; any
                            // exception, including a JSON parse failure, is ignored.
                            String requestId = jsonObject.optString("requestId", "");
                            requestProxy.cancelRequest(requestId);
                        } catch (Exception e) {
                        }
                        break;
                    case "httpUpload":
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Each upload runs on its own new thread, carrying this callback, the
                            // WebView, the parsed request and the page URL read at the top of this
                            // method.
                            new Thread(new WebViewRequest(this, webView, jsonObject, webViewUrl)).start();
                        } catch (Exception e) {
                        }
                        break;
                    default: // Unknown data
                }
            }
        }
    }
}
