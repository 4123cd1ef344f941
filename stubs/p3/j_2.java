// Stand-in for a library element kind that is passed through unchanged (p3.j_2).
package p3;

public class j_2 implements d_2 {
}
