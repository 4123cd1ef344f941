// Stand-in for OkHttp's cache snapshot.
package app.engine;

public interface Snapshot {
}
