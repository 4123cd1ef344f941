/*
 * Gives callers a Connection through getCall and a Snapshot through getSnapshot.
 */
package app.engine;

public interface ResponseProvider {
    Connection getCall();

    Snapshot getSnapshot();
}
