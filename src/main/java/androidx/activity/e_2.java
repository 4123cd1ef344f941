package androidx.activity;

/**
 * A Runnable bound to a fragment host and a kind code. Kind 0 invalidates the host's options menu,
 * and any other kind passes the host to r_2.n.
 */
public final class e_2 implements Runnable {
    public final int f;
    public final androidx.fragment.app.e0_2 g;

    public e_2(androidx.fragment.app.e0_2 host, int kind) {
        this.f = kind;
        this.g = host;
    }

    @Override
    public final void run() {
        switch (f) {
            case 0:
                g.invalidateOptionsMenu();
                return;
            default:
                r_2.n(g);
                return;
        }
    }
}
