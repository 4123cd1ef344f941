// Stand-in for a library element that wraps another with an offset (p3.b_2).
package p3;

public class b_2 implements d_2 {
    public b_2(int offset, d_2 element) {
    }
}
