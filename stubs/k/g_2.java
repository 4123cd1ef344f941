// Stand-in for AppCompat's CascadingMenuPopup.CascadingMenuInfo; b is its menu.
package k;

public class g_2 {
    public n_2 b;
}
