// Stand-in for AndroidX core's WindowInsetsCompat implementation.
package n0;

public class n1_2 {
    /** Whether the insets are consumed. */
    public boolean m() {
        // Always false in this stub; AndroidX reports whether the insets were consumed.
        return false;
    }
}
