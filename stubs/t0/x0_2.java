// Stand-in for the library's initial state; b is its single instance.
package t0;

public class x0_2 extends w0_2 {
    public static final x0_2 b = new x0_2();
}
