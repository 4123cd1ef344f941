// Stand-in for AppCompat's WindowDecorActionBar (the action bar the window decor supplies); never made here.
package g;

public class s0_2 extends a.a_2 {
}
