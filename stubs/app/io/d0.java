// Stand-in for AppCompat's AppCompatCheckBox, built on android.widget.CheckBox.
package app.io;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class d0 extends CheckBox {
    public d0(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
