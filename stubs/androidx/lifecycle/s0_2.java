// Stand-in for AndroidX's ViewModel (androidx.lifecycle.ViewModel).
package androidx.lifecycle;

public abstract class s0_2 {
    /** Called when the model is no longer used; nothing to release here. */
    public void b() {
    }
}
