// Stand-in for AppCompat's MenuBuilder.Callback: item selected, and menu mode change.
package k;

import android.view.MenuItem;

public interface l_2 {
    boolean h(n_2 menu, MenuItem item);

    void k(n_2 menu);
}
