// Stand-in for AppCompat's Toolbar.OnMenuItemClickListener; only used as a type here.
package app.io;

public interface x2_2 {
}
