// Stand-in for AppCompat's MenuBuilder.
package k;

public class n_2 {
}
