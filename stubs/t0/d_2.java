// Stand-in for one of the library's state kinds (t0.d_2).
package t0;

public class d_2 extends w0_2 {
}
