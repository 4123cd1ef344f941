// Stand-in for AppCompat's ActionMenuView, built on android.widget.LinearLayout: A is its menu callback,
// F its menu item click listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public k.l_2 A;
    public Object F;

    public ActionMenuView(Context context) {
        super(context);
    }
}
