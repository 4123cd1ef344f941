// Stand-in for AndroidX's ComponentActivity (androidx.activity.ComponentActivity), built on android.app.Activity:
// lifecycle events f, the back dispatcher, context-available listeners, the saved-state registry controller and
// the activity-result registry m.
package androidx.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;

public class r_2 extends Activity implements e0_2 {
    public final LifecycleRegistry f = new LifecycleRegistry(this);
    public final d.h m = new d.h();
    public final t1.SavedStateRegistryController savedStateRegistryController = new t1.SavedStateRegistryController();
    private final ArrayList<ContextAvailableListener> contextListeners = new ArrayList<>();
    private boolean contextAvailable;
    private final d0 backDispatcher;

    public r_2() {
        backDispatcher = new d0(() -> n(this));
        if (Build.VERSION.SDK_INT >= 33) {
            // Hands the dispatcher the window's back-invoked dispatcher once the activity is created.
            f.a(new f_2(backDispatcher, this));
        }
    }

    /** The back dispatcher. */
    @Override
    public d0 getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    /** Adds a listener called when the context is available (at once if it already is). */
    public void addOnContextAvailableListener(ContextAvailableListener listener) {
        contextListeners.add(listener);
        if (contextAvailable) {
            listener.a(this);
        }
    }

    /** The default back of the activity when no callback takes it: the activity finishes. */
    public static void n(r_2 activity) {
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        contextAvailable = true;
        for (ContextAvailableListener listener : new ArrayList<>(contextListeners)) {
            listener.a(this);
        }
        // Nothing is restored from the bundle here; AndroidX's onCreate first has the saved-state
        // registry controller restore it.
        super.onCreate(savedInstanceState);
        f.e(androidx.lifecycle.m_2.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        f.e(androidx.lifecycle.m_2.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        f.e(androidx.lifecycle.m_2.ON_RESUME);
    }

    @Override
    protected void onPause() {
        f.e(androidx.lifecycle.m_2.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        f.e(androidx.lifecycle.m_2.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        f.e(androidx.lifecycle.m_2.ON_DESTROY);
        super.onDestroy();
    }

    /** Back presses go to the dispatcher. */
    @Override
    public void onBackPressed() {
        backDispatcher.c();
    }
}
