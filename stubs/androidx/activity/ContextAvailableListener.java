// Stand-in for AndroidX's OnContextAvailableListener (androidx.activity.contextaware.OnContextAvailableListener).
package androidx.activity;

import android.content.Context;

public interface ContextAvailableListener {
    /** Called once the activity's context can be used, at the start of its onCreate. */
    void a(Context context);
}
