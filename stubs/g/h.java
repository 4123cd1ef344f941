// Stand-in for AppCompat's AlertDialog, built on android.app.AlertDialog.
package g;

import android.app.AlertDialog;
import android.content.Context;

public class h extends AlertDialog {
    public h(Context context) {
        super(context);
    }
}
