// Stand-in for AndroidX core's OnApplyWindowInsetsListener.
package n0;

import android.view.View;

public interface p_2 {
    q1_2 i(View view, q1_2 insets);
}
