// Stand-in for AndroidX core's WindowInsetsCompat; a is its implementation.
package n0;

public class q1_2 {
    public n1_2 a = new n1_2();

    /** The top system-window inset. */
    public int d() {
        // Always 0 in this stub; AndroidX gives the real top inset.
        return 0;
    }
}
