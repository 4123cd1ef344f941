// Stand-in for a library's element type (p3.d_2).
package p3;

public interface d_2 {
}
