// Stand-in for AppCompat's Toolbar (androidx.appcompat.widget.Toolbar), built on android.widget.Toolbar:
// its content insets (applied at each measure once ensureContentInsets() has made them), L its menu host, N its
// menu item click listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.MenuHostHelper;

import app.io.n2_2;
import app.io.x2_2;

public class Toolbar extends android.widget.Toolbar {
    public n2_2 contentInsets;
    public final MenuHostHelper L = new MenuHostHelper();
    public x2_2 N;

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the content insets from the toolbar's current ones, if not made yet. */
    public void ensureContentInsets() {
        if (contentInsets == null) {
            n2_2 insets = new n2_2();
            insets.left = getContentInsetLeft();
            insets.right = getContentInsetRight();
            insets.start = getContentInsetStart();
            insets.end = getContentInsetEnd();
            insets.isRelative = false;
            contentInsets = insets;
        }
    }

    /**
     * Whether the toolbar may take back presses to collapse an expanded action view. The framework
     * toolbar registers no back callback of its own; the activity's delegate (g.f0_2.onBackPressed) collapses it.
     */
    public void setBackInvokedCallbackEnabled(boolean enabled) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        n2_2 insets = contentInsets;
        if (insets != null) {
            if (insets.isRelative) {
                if (getContentInsetStart() != insets.start || getContentInsetEnd() != insets.end) {
                    setContentInsetsRelative(insets.start, insets.end);
                }
            } else if (getContentInsetLeft() != insets.left || getContentInsetRight() != insets.right) {
                setContentInsetsAbsolute(insets.left, insets.right);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
