// Stand-in for AppCompat's Toolbar.LayoutParams, built on android.widget.Toolbar.LayoutParams.
package app.io;

import android.widget.Toolbar;

public class w2_2 extends Toolbar.LayoutParams {
    public w2_2(int width, int height) {
        super(width, height);
    }
}
