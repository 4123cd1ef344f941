// Stand-in for AppCompat's MenuItemImpl.
package k;

public class p_2 {
}
