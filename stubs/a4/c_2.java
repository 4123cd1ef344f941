// Stand-in for Kotlin's NoWhenBranchMatchedException.
package a4;

public class c_2 extends RuntimeException {
}
