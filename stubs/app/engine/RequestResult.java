// Stand-in for OkHttp's connect result (a plan with its error and outcome kind).
package app.engine;

public class RequestResult {
    public RequestResult(Request request, Throwable error, int kind) {
    }
}
