// Stand-in for AppCompat's context-available listener of the activity: attaches the delegate to the window.
package g;

import android.content.Context;

import androidx.activity.ContextAvailableListener;

public final class j_2 implements ContextAvailableListener {
    public final k_2 activity;

    public j_2(k_2 activity) {
        this.activity = activity;
    }

    @Override
    public void a(Context context) {
        activity.getDelegate().ensureSubDecor();
    }
}
