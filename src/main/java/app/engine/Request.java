/*
 * Contract for retrying, calling, cancelling and reading a request's results.
 */
package app.engine;

public interface Request {
    Request retry();

    Connection call();

    boolean isCancelled();

    void cancel();

    RequestResult getResponse();

    RequestResult getRootResponse();
}
