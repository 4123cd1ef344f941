/*
 * A Request whose only use is its result: one failed RequestResult with code 2, built from the
 * error and returned by both getters. It never reports itself cancelled, and retry, call and
 * cancel throw IllegalStateException.
 */
package app.engine;

public final class FailedRequest implements Request {
    public final RequestResult response;

    public FailedRequest(Throwable error) {
        response = new RequestResult(this, error, 2);
    }

    @Override
    public final Request retry() {
        throw new IllegalStateException("unexpected retry");
    }

    @Override
    public final Connection call() {
        throw new IllegalStateException("unexpected call");
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final void cancel() {
        throw new IllegalStateException("unexpected cancel");
    }

    @Override
    public final RequestResult getResponse() {
        return response;
    }

    @Override
    public final RequestResult getRootResponse() {
        return response;
    }
}
