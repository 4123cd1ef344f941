// Stand-in for AppCompat's RtlSpacingHelper (the toolbar's content insets): a, b the left and right insets,
// e, f the start and end insets, h whether start/end (true) or left/right (false) apply.
package app.io;

public class n2_2 {
    public int a;
    public int b;
    public int e;
    public int f;
    public boolean h;
}
