// Stand-in for OkHttp's connection.
package app.engine;

public interface Connection {
}
