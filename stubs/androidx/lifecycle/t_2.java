// Stand-in for AndroidX's LifecycleOwner (androidx.lifecycle.LifecycleOwner): a marker for things with a lifecycle.
package androidx.lifecycle;

public interface t_2 {
}
