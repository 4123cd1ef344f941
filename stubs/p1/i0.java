// Stand-in for RecyclerView's LayoutManager: n is its width, E/F its left/right padding, u a child by index.
package p1;

import android.view.View;

public class i0 {
    public int n;

    public int E() {
        return 0;
    }

    public int F() {
        return 0;
    }

    public View u(int index) {
        return null;
    }
}
