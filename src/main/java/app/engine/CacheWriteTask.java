/*
 * Computes a request's result when a() runs, turning any thrown Throwable into a failed
 * RequestResult, then hands it to the coordinator's results only while pendingRequests still holds
 * the request.
 */
package app.engine;

/**
 * Runs the request and hands its result to the coordinator while the request is still pending.
 */
public final class CacheWriteTask extends k5.a_2 {
    public final Request request;
    public final RequestCoordinator cache;

    public CacheWriteTask(String label, Request request, RequestCoordinator cache) {
        super(label);
        this.request = request;
        this.cache = cache;
    }

    @Override
    public final long a() {
        try {
            Request request = this.request;
            RequestResult result;
            try {
                result = request.getResponse();
            } catch (Throwable error) {
                // Any Throwable from getResponse, errors included, becomes a result that carries
                // it with code 2, the same form FailedRequest builds.
                result = new RequestResult(request, error, 2);
            }
            RequestCoordinator cache = this.cache;
            // If the coordinator no longer lists the request, the result is dropped without
            // notice.
            if (cache.pendingRequests.contains(request)) {
                cache.results.put(result);
            }
            return -1L;
        } catch (Throwable thrown) {
            // Only failures from the coordinator calls reach here, because getResponse failures
            // were caught above.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
