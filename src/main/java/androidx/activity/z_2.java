package androidx.activity;

import android.window.OnBackInvokedCallback;

import g.f0_2;

public final class z_2 implements OnBackInvokedCallback {
    public final int a;
    public final Object b;

    public z_2(Object obj, int kind) {
        this.a = kind;
        this.b = obj;
    }

    public final void onBackInvoked() {
        // Kind 0 invokes a y_2, kind 1 calls f0_2.onBackPressed, and other kinds run b as a Runnable. A wrong
        // type throws ClassCastException.
        switch (this.a) {
            case 0:
                ((y_2) this.b).invoke();
                return;
            case 1:
                ((f0_2) this.b).onBackPressed();
                return;
            default:
                ((Runnable) this.b).run();
                return;
        }
    }
}
