// Stand-in for OkHttp's Task (okhttp3.internal.concurrent): a named unit of work whose a() runs it once.
package k5;

public abstract class a_2 {
    public a_2(String name) {
    }

    /** Runs once; returns the delay in nanoseconds before the next run, or -1 for none. */
    public abstract long a();
}
