// Stand-in for AppCompat's MenuItemHoverListener: hover enter (e) and exit (g).
package l;

import android.view.MenuItem;

public interface n_2 {
    void e(k.n_2 menu, k.p_2 item);

    void g(k.n_2 menu, MenuItem item);
}
