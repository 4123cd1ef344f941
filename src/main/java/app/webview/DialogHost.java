package app.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.TextView;

import dialogs.AppDialog;

import useragent.HeaderHelper;

import lv.ss.m.R;
import lv.ss.m.ss;

/**
 * Dialogs of the activity: the alert dialog for page alerts and the rate dialog with its two
 * buttons (DialogButtonListener 0 closes it, 1 opens the store page).
 */
public final class DialogHost {
    public final int kind;
    public ss activity;
    public HeaderHelper headerHelper;
    public g.h dialog;
    public TextView messageView;
    public AppDialog rateDialog;

    public DialogHost(int kind) {
        this.kind = kind;
    }

    /**
     * activity must be set first. This builds the rate dialog but does not show it.
     */
    public void setup() {
        Context context = activity;
        AppDialog rate = new AppDialog(context, context.getString(R.string.rateText));
        rate.addButton(context.getString(R.string.rateLater), new DialogButtonListener(this, 0));
        rate.addButton(context.getString(R.string.rateNow), new DialogButtonListener(this, 1));
        rateDialog = rate;
    }

    public void createDialog() {
        Context context = activity;
        g.h alert = new g.h(context);
        TextView text = new TextView(context);
        // 16 dp in pixels, e.g. density 2.0 gives 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        alert.setView(text);
        alert.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
        messageView = text;
        dialog = alert;
    }

    public void showAlert(String html) {
        // Built on the first alert only; later alerts reuse the same dialog and replace the text
        // of its view.
        if (dialog == null) {
            createDialog();
        }
        // The message is parsed as HTML, so its markup is rendered rather than shown as text.
        messageView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        dialog.show();
    }
}
