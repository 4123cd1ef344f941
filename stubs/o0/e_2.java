// Stand-in for AndroidX core's framework accessibility node provider wrapping a compat provider.
package o0;

public class e_2 {
    public e_2(Object compat) {
    }
}
