// Stand-in for AndroidX's FragmentHostCallback (androidx.fragment.app.FragmentHostCallback): i is its fragment manager.
package androidx.fragment.app;

public class d0 {
    public final u0_2 i = new u0_2();
}
