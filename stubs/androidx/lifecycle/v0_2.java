// Stand-in for AndroidX's ViewModelProvider.Factory (androidx.lifecycle.ViewModelProvider.Factory).
package androidx.lifecycle;

public interface v0_2 {
    /** Creates a view model of the given class. */
    s0_2 l(Class<?> modelClass, f1.c_2 extras);
}
