// Stand-in for AppCompat's AppCompatDelegateImpl: o the host, t the current action bar, u the menu inflater,
// v the title, r the window callback holder. a() puts the current action bar in place on the framework.
package g;

import android.app.Activity;
import android.view.MenuInflater;

public class f0_2 {
    public final Object o;
    public a.a_2 t;
    public MenuInflater u;
    public CharSequence v;
    public z_2 r;

    public f0_2(Object host) {
        this.o = host;
    }

    /** Attaches to the host's window: makes r from the window's callback (the activity). */
    public void z() {
        if (r == null && o instanceof Activity) {
            r = new z_2(((Activity) o).getWindow().getCallback());
        }
    }

    /**
     * Puts the current action bar in place and rebuilds the options menu: a toolbar bar becomes the
     * activity's framework action bar (Activity.setActionBar), no bar removes a toolbar one.
     */
    public void a() {
        if (!(o instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) o;
        if (t instanceof n0_2) {
            n0_2 toolbarBar = (n0_2) t;
            if (toolbarBar.installed == null) {
                activity.setActionBar(toolbarBar.toolbar);
                toolbarBar.installed = activity.getActionBar();
            }
        } else if (t == null && activity.getActionBar() != null) {
            activity.setActionBar(null);
        }
        activity.invalidateOptionsMenu();
    }

    /** A back press for the delegate: collapses the toolbar's expanded action view. */
    public void C() {
        if (t instanceof n0_2) {
            n0_2 toolbarBar = (n0_2) t;
            if (toolbarBar.toolbar.hasExpandedActionView()) {
                toolbarBar.toolbar.collapseActionView();
            }
        }
    }
}
