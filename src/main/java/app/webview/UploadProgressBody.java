package app.webview;

import android.webkit.WebMessagePort;

import app.io.WebResourceProxy;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request body wrapper that reports upload progress to JS via a WebMessagePort.
 *
 * <p>This class allows tracking of upload progress for large HTTP bodies
 * (e.g., POST requests).</p>
 *
 * <p>It writes the body normally but intercepts data flow to invoke progress updates.</p>
 */
public final class UploadProgressBody extends RequestBody {
    public final WebResourceProxy proxy;
    public final RequestBody body;
    public final String requestId;
    public final WebMessagePort port;
    public final String origin;
    public final long contentLength; // Cached content length

    /**
     * Constructs a new UploadProgressBody wrapper.
     *
     * @param proxy the parent proxy handler
     * @param body the original body to wrap
     * @param requestId unique identifier of the request (used for progress tracking)
     * @param port the {@link WebMessagePort} to send progress updates to JS
     * @param origin the document origin used as the target for postMessage
     */
    public UploadProgressBody(WebResourceProxy proxy, RequestBody body, String requestId, WebMessagePort port, String origin) throws IOException {
        this.proxy = proxy;
        this.body = body;
        this.requestId = requestId;
        this.port = port;
        this.origin = origin;

        // Length is read once here; contentLength() falls back to the body's own only when this
        // cached value is negative.
        this.contentLength = body.contentLength();
    }

    /**
     * Returns the total content length of the wrapped body.
     *
     * @return the cached content length, or the wrapped body's length as fallback
     */
    @Override
    public long contentLength() throws IOException {
        return (contentLength >= 0) ? contentLength : this.body.contentLength();
    }

    /**
     * Returns the media type of the wrapped body.
     *
     * @return the media type
     */
    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    /**
     * Writes the body to the given sink, tracking progress during writing.
     *
     * @param sink the {@link BufferedSink} to write into
     * @throws IOException if an I/O error occurs
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A negative length makes the written >= length test always true, so progress is then
        // reported after every chunk.
        final long length = contentLength();
        long written = 0;
        long lastReportedBytes = 0;
        // Data is copied in chunks of up to 256 KB, and reports are throttled to one per 256 KB.
        // For a 600 KB body, reports come at 256 KB, 512 KB and 600 KB.
        final long TOTAL_MIN_STEP = 1024 * 256; // 256 KB
        Buffer chunk = new Buffer();

        try {
            Buffer buffer = new Buffer();
            this.body.writeTo(buffer);

            long read;
            while ((read = buffer.read(chunk, TOTAL_MIN_STEP)) != -1) {
                sink.write(chunk, read); // Write to sink
                written += read;
                // The sink is flushed after each chunk, so reported progress follows bytes handed
                // on, not bytes left in a buffer.
                sink.flush();
                // The final chunk always triggers a report because written reaches length.
                if ((written - lastReportedBytes) >= TOTAL_MIN_STEP || written >= length) {
                    reportProgress(requestId, written, length);
                    lastReportedBytes = written;
                }
            }
            
        } catch (Exception e) {
            // Catch ALL exceptions, not just IOException
            proxy.logEx(e, "writeRequest body");
            // The exception is logged here but still ends the request.
            throw e; // Still rethrow
        }
    }

    /**
     * Sends a progress update message to JS via WebMessagePort.
     *
     * @param requestId the unique request identifier
     * @param loaded the number of bytes written so far
     * @param total the total content length
     */
    public void reportProgress(String requestId, long loaded, long total) {
        try {
            JSONObject data = new JSONObject();
            data.put("requestId", requestId);
            data.put("loaded", loaded);
            data.put("total", total);
            String jsonData = data.toString();

            // Messages are posted only to the given origin through the port.
            proxy.postBridgeMessage("httpProgress", jsonData, this.port, this.origin);
        } catch (JSONException e) {
            proxy.logEx(e, "reportProgress");
        }
    }
}
