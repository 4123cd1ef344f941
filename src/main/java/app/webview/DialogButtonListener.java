/*
 * Click handler for the rate dialog's buttons, chosen by action. An action of 0 only dismisses the
 * dialog, and any other value dismisses it and opens the store details page for a fixed package
 * id.
 */
package app.webview;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import lv.ss.m.ss;

public final class DialogButtonListener implements View.OnClickListener {
    public final DialogHost dialogHost;
    public final int action;

    public DialogButtonListener(DialogHost dialogHost, int action) {
        this.action = action;
        this.dialogHost = dialogHost;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                DialogHost host = this.dialogHost;
                Dialog dialog = host.rateDialog;
                // The null and isShowing checks let a click arrive after the dialog is already
                // gone without error.
                if (dialog != null && dialog.isShowing()) {
                    host.rateDialog.dismiss();
                }
                return;
            }
            default: {
                DialogHost host = this.dialogHost;
                ss activity = host.activity;
                Dialog dialog = host.rateDialog;
                if (dialog != null && dialog.isShowing()) {
                    host.rateDialog.dismiss();
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=".concat("com.example.classifieds")));
                // resolveActivity returns null when no installed app handles market: links;
                // starting the intent then would throw ActivityNotFoundException, so the click
                // does nothing more.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
                return;
            }
        }
    }
}
