// Stand-in for AppCompat's window callback wrapper: f the wrapped window callback (the activity), g the menu
// item listener of the toolbar action bar.
package g;

import android.view.Window;

public class z_2 {
    public final Window.Callback f;
    public l0_2 g;

    public z_2(Window.Callback wrapped) {
        this.f = wrapped;
    }
}
