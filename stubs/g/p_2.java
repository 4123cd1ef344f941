// Stand-in for AppCompat's serial executor (used for locale syncing); the app queues nothing on it.
package g;

public final class p_2 {
    /** Starts the next queued task; none are queued. */
    public void a() {
    }
}
