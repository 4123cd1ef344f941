// Stand-in for OkHttp's fast-fallback exchange finder: the connects in flight and their queued results.
package app.engine;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public class RequestCoordinator {
    public final List<Request> pendingRequests = new CopyOnWriteArrayList<>();
    public final BlockingQueue<RequestResult> results = new LinkedBlockingDeque<>();
}
