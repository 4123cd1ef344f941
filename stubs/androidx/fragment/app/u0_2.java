// Stand-in for AndroidX's FragmentManager (androidx.fragment.app.FragmentManager). The app adds no
// fragments, so it has none to save or to ask about menu items.
package androidx.fragment.app;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

public class u0_2 {
    /** Whether fragment logging at the given level is on. */
    public static boolean F(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    /** Saves the state of the fragments: there are none, so the bundle is empty. */
    public Bundle R() {
        return new Bundle();
    }

    /** Offers a selected options item to the fragments: there are none to take it. */
    public boolean o(MenuItem item) {
        return false;
    }
}
