/*
 * Chrome client that mirrors page load progress on a ProgressBar and answers file inputs by
 * launching a system chooser for any openable file. The page's file callback is kept in
 * filePathCallback, and the chooser's result returns to the activity's onActivityResult under
 * request code 1.
 */
package app.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import lv.ss.m.R;
import lv.ss.m.ss;
import webview.SessionState;

public final class WebChromeClientImpl extends WebChromeClient {
    public final Activity activity;
    public final ProgressBar progressBar;
    public ValueCallback filePathCallback;
    public final SessionState pageHost;

    public WebChromeClientImpl(ss activity, ProgressBar progressBar, SessionState pageHost) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.pageHost = pageHost;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        progressBar.setProgress(newProgress);
        // At 100 the bar is hidden; this class never makes it visible again.
        if (newProgress >= 100) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
        try {
            // Returning true below means WebView waits for this callback to receive a value, so
            // whatever handles request code 1 must call it, with null on cancel.
            this.filePathCallback = filePathCallback;
        
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");

            Context context = this.pageHost.context;
        
            Intent chooser = Intent.createChooser(intent, context.getString(R.string.form_select_file));
            activity.startActivityForResult(chooser, 1);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
