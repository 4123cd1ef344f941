// Stand-in for AndroidX core's API 26 framework accessibility node provider wrapping a compat provider.
package o0;

public class f_2 extends e_2 {
    public f_2(Object compat) {
        super(compat);
    }
}
