// Stand-in for one of the library's state kinds (t0.p0_2).
package t0;

public class p0_2 extends w0_2 {
}
