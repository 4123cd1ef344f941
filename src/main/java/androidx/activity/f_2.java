/*
 * Lifecycle observer that reacts only to ON_CREATE. It gets the activity's OnBackInvokedDispatcher
 * through l_2.a, stores it in the d0 dispatcher's field e, and then calls d with the dispatcher's
 * own field g. Every other event is ignored.
 */
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

public final class f_2 implements androidx.lifecycle.r_2 {
    public final d0 f;
    public final r_2 g;

    public f_2(d0 dispatcher, r_2 activity) {
        this.f = dispatcher;
        this.g = activity;
    }

    @Override
    public final void a(androidx.lifecycle.t_2 source, androidx.lifecycle.m_2 event) {
        if (event == androidx.lifecycle.m_2.ON_CREATE) {
            OnBackInvokedDispatcher invoker = l_2.a(this.g);
            d0 onBackPressedDispatcher = this.f;
            onBackPressedDispatcher.e = invoker;
            onBackPressedDispatcher.d(onBackPressedDispatcher.g);
        }
    }
}
