// Stand-in for AndroidX's LifecycleEventObserver (androidx.lifecycle.LifecycleEventObserver).
package androidx.lifecycle;

public interface r_2 {
    /** Called with each lifecycle event of the source. */
    void a(t_2 source, m_2 event);
}
