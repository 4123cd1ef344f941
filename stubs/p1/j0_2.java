// Stand-in for RecyclerView's LayoutParams; b holds the item decoration insets.
package p1;

import android.graphics.Rect;
import android.view.ViewGroup;

public class j0_2 extends ViewGroup.MarginLayoutParams {
    public final Rect b = new Rect();

    public j0_2(int width, int height) {
        super(width, height);
    }
}
