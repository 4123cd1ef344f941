// Stand-in for AppCompat's RtlSpacingHelper (the toolbar's content insets): the left and right insets, the start
// and end insets, and whether start/end (true) or left/right (false) apply.
package app.io;

public class n2_2 {
    public int left;
    public int right;
    public int start;
    public int end;
    public boolean isRelative;
}
