// Stand-in for AndroidX core's ContentInfoCompat, wrapping its implementation.
package n0;

public class g_2 {
    public g_2(Object compat) {
    }
}
