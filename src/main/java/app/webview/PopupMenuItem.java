package app.webview;

// Helper menu item class
public final class PopupMenuItem {
    /**
     * A string resource id, resolved through the context when the row is built.
     */
    public int titleRes;
    public Runnable action;
}
