// Stand-in for AndroidX fragment's menu provider (androidx.fragment.app): hands menu items to its fragment manager a.
package androidx.fragment.app;

public final class n0_2 {
    public final u0_2 a;

    public n0_2(u0_2 fragmentManager) {
        this.a = fragmentManager;
    }
}
