// Stand-in for AndroidX's FragmentActivity (androidx.fragment.app.FragmentActivity), built on the
// ComponentActivity stand-in: x is its fragment controller, y the fragments' lifecycle.
package androidx.fragment.app;

import androidx.lifecycle.LifecycleRegistry;

public class e0_2 extends androidx.activity.r_2 {
    public final FragmentController x = new FragmentController(new d0());
    public final LifecycleRegistry y = new LifecycleRegistry(this);

    /** Moves the manager's fragments down to the created state; true if any changed. There are none. */
    public static boolean q(u0_2 fragmentManager) {
        return false;
    }
}
