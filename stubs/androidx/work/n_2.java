// Stand-in for WorkManager's Logger; the shrunk calls carry no message, so the levels log nothing.
package androidx.work;

public class n_2 {
    private static final n_2 INSTANCE = new n_2();

    public static n_2 c() {
        return INSTANCE;
    }

    /** The tag with WorkManager's prefix. */
    public static String e(String tag) {
        return "WM-" + tag;
    }

    public void a() {
    }

    public void d() {
    }
}
