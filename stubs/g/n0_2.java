// Stand-in for AppCompat's ToolbarActionBar, built on android.widget.Toolbar and, once the delegate has put it in
// place (Activity.setActionBar), the framework's action bar for that toolbar. e is the window callback (the
// activity), f the menu item listener.
package g;

import android.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class n0_2 extends a.a_2 {
    public final Window.Callback e;
    public final l0_2 f;
    final Toolbar toolbar;
    /** The framework action bar, once in place. */
    ActionBar installed;

    public n0_2(Toolbar toolbar, CharSequence title, z_2 windowCallback) {
        this.toolbar = toolbar;
        this.e = windowCallback != null ? windowCallback.f : null;
        this.f = new l0_2(this);
        toolbar.N = f;
    }

    @Override
    public void o0() {
        if (installed != null) {
            installed.setDisplayShowCustomEnabled(true);
        }
    }

    @Override
    public void m0() {
        if (installed != null) {
            installed.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void q0() {
        if (installed != null) {
            installed.setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    public void n0() {
        if (installed != null) {
            installed.setDisplayUseLogoEnabled(false);
        }
    }

    @Override
    public void k0(boolean showHomeAsUp) {
        if (installed != null) {
            installed.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    @Override
    public void l0() {
        if (installed != null) {
            installed.setHomeButtonEnabled(false);
        }
    }

    @Override
    public void h0() {
        if (installed != null) {
            installed.setElevation(0f);
        }
    }

    /** The custom content of the toolbar: its own child layout (not the framework's menu view). */
    @Override
    public View v() {
        for (int index = 0; index < toolbar.getChildCount(); index++) {
            View child = toolbar.getChildAt(index);
            if (child instanceof ViewGroup && !(child instanceof android.widget.ActionMenuView)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void E() {
        if (installed != null) {
            installed.show();
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }
}
