// Stand-in for AndroidX's Fragment (androidx.fragment.app.Fragment); only used as a type here.
package androidx.fragment.app;

public class Fragment {
}
