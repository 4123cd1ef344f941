/*
 * Static bridges to the platform back-gesture API. e casts an object to OnBackInvokedCallback and
 * throws ClassCastException on a wrong type. l registers a z_2 callback at priority 1000000.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class s_2 {
    public static OnBackInvokedCallback e(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    public static void l(OnBackInvokedDispatcher dispatcher, z_2 callback) {
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
}
