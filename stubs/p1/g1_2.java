// Stand-in for RecyclerView's ViewBoundsCheck.Callback.
package p1;

import android.view.View;

public interface g1_2 {
    int f(View view);

    int j();

    int m();

    View s(int index);

    int u(View view);
}
