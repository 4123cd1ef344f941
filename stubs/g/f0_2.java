// Stand-in for AppCompat's AppCompatDelegateImpl: the host, its current action bar, menu inflater, title and
// window callback holder. invalidateOptionsMenu() puts the current action bar in place on the framework.
package g;

import android.app.Activity;
import android.view.MenuInflater;

public class f0_2 {
    public final Object host;
    public a.a_2 actionBar;
    public MenuInflater menuInflater;
    public CharSequence title;
    public z_2 windowCallback;

    public f0_2(Object host) {
        this.host = host;
    }

    /** Attaches to the host's window: makes windowCallback from the window's callback (the activity). */
    public void ensureSubDecor() {
        // Builds no decor views, unlike AppCompat; only the callback wrapper is made.
        if (windowCallback == null && host instanceof Activity) {
            windowCallback = new z_2(((Activity) host).getWindow().getCallback());
        }
    }

    /**
     * Puts the current action bar in place and rebuilds the options menu: a toolbar bar becomes the
     * activity's framework action bar (Activity.setActionBar), no bar removes a toolbar one.
     */
    public void invalidateOptionsMenu() {
        if (!(host instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) host;
        if (actionBar instanceof n0_2) {
            n0_2 toolbarBar = (n0_2) actionBar;
            if (toolbarBar.installed == null) {
                activity.setActionBar(toolbarBar.toolbar);
                toolbarBar.installed = activity.getActionBar();
            }
        } else if (actionBar == null && activity.getActionBar() != null) {
            activity.setActionBar(null);
        }
        activity.invalidateOptionsMenu();
    }

    /** A back press for the delegate: collapses the toolbar's expanded action view. */
    public void onBackPressed() {
        if (actionBar instanceof n0_2) {
            n0_2 toolbarBar = (n0_2) actionBar;
            if (toolbarBar.toolbar.hasExpandedActionView()) {
                toolbarBar.toolbar.collapseActionView();
            }
        }
    }
}
