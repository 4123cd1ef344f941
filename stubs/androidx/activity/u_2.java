// Stand-in for AndroidX's OnBackPressedCallback (androidx.activity.OnBackPressedCallback): a back handler that
// the dispatcher d0 calls while it is enabled.
package androidx.activity;

public abstract class u_2 {
    /** Only an enabled callback is given the back press. */
    public boolean enabled;

    public u_2(boolean enabled) {
        this.enabled = enabled;
    }

    /** Handles the back press. */
    public abstract void a();
}
