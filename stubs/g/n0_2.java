// Stand-in for AppCompat's ToolbarActionBar, built on android.widget.Toolbar and, once the delegate has put it in
// place (Activity.setActionBar), the framework's action bar for that toolbar. e is the window callback (the
// activity), menuCallback the menu item listener.
package g;

import android.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

public class n0_2 extends a.a_2 {
    public final Window.Callback e;
    public final l0_2 menuCallback;
    final Toolbar toolbar;
    /** The framework action bar, once in place. */
    ActionBar installed;

    public n0_2(Toolbar toolbar, CharSequence title, z_2 windowCallback) {
        this.toolbar = toolbar;
        this.e = windowCallback != null ? windowCallback.wrapped : null;
        this.menuCallback = new l0_2(this);
        toolbar.N = menuCallback;
    }

    @Override
    public void setDisplayShowCustomEnabled(boolean enabled) {
        // Before the delegate puts the bar in place, these settings are dropped; AppCompat's
        // toolbar bar applies them at once.
        if (installed != null) {
            installed.setDisplayShowCustomEnabled(enabled);
        }
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean enabled) {
        if (installed != null) {
            installed.setDisplayShowTitleEnabled(enabled);
        }
    }

    @Override
    public void setDisplayShowHomeEnabled(boolean enabled) {
        if (installed != null) {
            installed.setDisplayShowHomeEnabled(enabled);
        }
    }

    @Override
    public void setDisplayUseLogoEnabled(boolean enabled) {
        if (installed != null) {
            installed.setDisplayUseLogoEnabled(enabled);
        }
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (installed != null) {
            installed.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        if (installed != null) {
            installed.setHomeButtonEnabled(enabled);
        }
    }

    @Override
    public void setElevation(float elevation) {
        if (installed != null) {
            installed.setElevation(elevation);
        }
    }

    /** The custom content of the toolbar: its own child layout (not the framework's menu view). */
    @Override
    public View getCustomView() {
        // The first child group that is not a framework ActionMenuView; AppCompat returns the view
        // given to setCustomView.
        for (int index = 0; index < toolbar.getChildCount(); index++) {
            View child = toolbar.getChildAt(index);
            if (child instanceof ViewGroup && !(child instanceof android.widget.ActionMenuView)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void show() {
        if (installed != null) {
            installed.show();
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }
}
