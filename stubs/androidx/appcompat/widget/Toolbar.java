// Stand-in for AppCompat's Toolbar (androidx.appcompat.widget.Toolbar), built on android.widget.Toolbar:
// y its content insets (applied at each measure once d() has made them), L its menu host, N its menu item
// click listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.MenuHostHelper;

import app.io.n2_2;
import app.io.x2_2;

public class Toolbar extends android.widget.Toolbar {
    public n2_2 y;
    public final MenuHostHelper L = new MenuHostHelper();
    public x2_2 N;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the insets y from the toolbar's current ones, if not made yet. */
    public void d() {
        if (y == null) {
            n2_2 insets = new n2_2();
            insets.a = getContentInsetLeft();
            insets.b = getContentInsetRight();
            insets.e = getContentInsetStart();
            insets.f = getContentInsetEnd();
            insets.h = false;
            y = insets;
        }
    }

    /**
     * Whether the toolbar may take back presses to collapse an expanded action view. The framework
     * toolbar registers no back callback of its own; the activity's delegate (g.f0_2.C) collapses it.
     */
    public void setBackInvokedCallbackEnabled(boolean enabled) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        n2_2 insets = y;
        if (insets != null) {
            if (insets.h) {
                if (getContentInsetStart() != insets.e || getContentInsetEnd() != insets.f) {
                    setContentInsetsRelative(insets.e, insets.f);
                }
            } else if (getContentInsetLeft() != insets.a || getContentInsetRight() != insets.b) {
                setContentInsetsAbsolute(insets.a, insets.b);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
