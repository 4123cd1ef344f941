// Stand-in for AndroidX's CoordinatorLayout, built on android.widget.FrameLayout: s the last window insets,
// t whether they leave a status bar area to draw.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public n0.q1_2 s;
    public boolean t;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
