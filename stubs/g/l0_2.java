// Stand-in for AppCompat's ToolbarActionBar menu item listener: a is its action bar.
package g;

import app.io.x2_2;

public final class l0_2 implements x2_2 {
    public final n0_2 a;

    public l0_2(n0_2 actionBar) {
        this.a = actionBar;
    }
}
