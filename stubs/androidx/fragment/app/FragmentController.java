// Stand-in for AndroidX's FragmentController (androidx.fragment.app.FragmentController): g is its host.
package androidx.fragment.app;

public class FragmentController {
    public final d0 g;

    public FragmentController(d0 host) {
        this.g = host;
    }
}
