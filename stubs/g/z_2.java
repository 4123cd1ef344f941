// Stand-in for AppCompat's window callback wrapper: the wrapped window callback (the activity) and the menu
// item listener of the toolbar action bar.
package g;

import android.view.Window;

public class z_2 {
    public final Window.Callback wrapped;
    public l0_2 actionBarCallback;

    public z_2(Window.Callback wrapped) {
        this.wrapped = wrapped;
    }
}
