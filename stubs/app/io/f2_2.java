// Stand-in for AppCompat's MenuItemHoverListener: the pointer enters or leaves a menu item.
package app.io;

import android.view.MenuItem;

public interface f2_2 {
    void e(k.n_2 menu, k.p_2 item);

    void g(k.n_2 menu, MenuItem item);
}
