// Stand-in for AndroidX's API 33 helper (androidx.activity): the activity's back-invoked dispatcher.
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

public abstract class l_2 {
    public static OnBackInvokedDispatcher a(r_2 activity) {
        return activity.getOnBackInvokedDispatcher();
    }
}
