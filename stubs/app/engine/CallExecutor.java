// Stand-in for OkHttp's call (RealCall); plain.
package app.engine;

public class CallExecutor {
    /**
     * Does nothing here; OkHttp's cancel stops the call's exchange and connection.
     */
    public void cancel() {
    }
}
