// Stand-in for AppCompat's CascadingMenuPopup: its submenu handler (k_3) and the open menus' infos (m).
package k;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class h {
    public final Handler k_3 = new Handler(Looper.getMainLooper());
    public final ArrayList<g_2> m = new ArrayList<>();
}
