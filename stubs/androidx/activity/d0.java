// Stand-in for AndroidX's OnBackPressedDispatcher (androidx.activity.OnBackPressedDispatcher): a back press goes to
// the most recently added enabled callback, else to the fallback (the activity's default back).
package androidx.activity;

import android.os.Build;
import android.window.OnBackInvokedDispatcher;

import java.util.ArrayList;

public final class d0 {
    private final Runnable fallback;
    private final ArrayList<u_2> callbacks = new ArrayList<>();
    private z_2 invokedCallback;
    private boolean registered;

    /** The window's back-invoked dispatcher (API 33+), set once the activity is created. */
    public OnBackInvokedDispatcher e;
    /** Whether any added callback is enabled. */
    public boolean g;

    public d0(Runnable fallback) {
        this.fallback = fallback;
    }

    /**
     * Adds a callback. When the owner is an activity of this kind, the callback is removed when
     * the owner is destroyed.
     */
    public void addCallback(androidx.lifecycle.t_2 owner, u_2 callback) {
        callbacks.add(callback);
        // Removal on destroy covers only r_2 owners here; AndroidX does it for any lifecycle owner
        // and skips adding to a destroyed one.
        if (owner instanceof r_2) {
            ((r_2) owner).f.a((source, event) -> {
                if (event == androidx.lifecycle.m_2.ON_DESTROY) {
                    callbacks.remove(callback);
                    b();
                }
            });
        }
        b();
    }

    /** Updates g from the callbacks' enabled flags and the back-invoked registration with it. */
    public void b() {
        boolean anyEnabled = false;
        for (u_2 callback : callbacks) {
            if (callback.enabled) {
                anyEnabled = true;
                break;
            }
        }
        g = anyEnabled;
        d(anyEnabled);
    }

    /** Handles a back press. */
    public void c() {
        for (int index = callbacks.size() - 1; index >= 0; index--) {
            u_2 callback = callbacks.get(index);
            if (callback.enabled) {
                callback.a();
                return;
            }
        }
        if (fallback != null) {
            fallback.run();
        }
    }

    /** Registers (or unregisters) this dispatcher with the window's back-invoked dispatcher e. */
    public void d(boolean register) {
        if (e == null || Build.VERSION.SDK_INT < 33) {
            return;
        }
        if (register && !registered) {
            if (invokedCallback == null) {
                invokedCallback = new z_2(new y_2(this, 0), 0);
            }
            s_2.l(e, invokedCallback);
            registered = true;
        } else if (!register && registered) {
            e.unregisterOnBackInvokedCallback(invokedCallback);
            registered = false;
        }
    }
}
