/*
 * Guesses a MIME type from a URL's extension without any network access and records it in a shared
 * map keyed by the lowercased URL. Nothing is returned, so callers read mimeCache afterwards.
 * Known web extensions map through a fixed table and others through the platform MimeTypeMap.
 * Anything unresolved becomes application/octet-stream, so every non-null URL passed in ends up
 * with a non-empty entry.
 */
package app.webview;

import android.webkit.MimeTypeMap;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Thread-safe MIME type cache with offline detection based on URL extension.
 */
public abstract class MimeTypeCache {
    public static final ConcurrentHashMap<String, String> mimeCache = new ConcurrentHashMap<>();

    /**
     * Guesses MIME type from URL without performing network requests.
     *
     * @param requestUrl URL to look up.
     */
    public static void cacheMimeType(String requestUrl) {
        if (requestUrl == null) {
            return;
        }
        // Lowercasing the key makes URLs that differ only in case share one entry.
        String mimeKey = requestUrl.toLowerCase(Locale.ROOT);
        String mimeBuff = mimeCache.get(mimeKey);
        // A URL already cached returns early; two threads racing on a new URL may both compute it,
        // and the later put wins.
        if (mimeBuff != null) {
            return;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(requestUrl);
        if (extension == null || extension.isEmpty()) {
            // Fallback when the platform helper yields nothing: take the text after the last dot,
            // which must contain at least one character, and cut it at the first ? or #;
            // name.woff2#top would give woff2.
            int dotPos = requestUrl.lastIndexOf('.');
            if (dotPos >= 0 && dotPos < requestUrl.length() - 1) {
                extension = requestUrl.substring(dotPos + 1).split("[?#]")[0];
            }
        }
        mimeBuff = null;
        if (extension != null && !extension.isEmpty()) {
            // Both sources keep the URL's case, so lowercasing lets JPG and jpg both reach
            // image/jpeg.
            extension = extension.toLowerCase(Locale.ROOT);
            switch (extension) {
                case "png":
                    mimeBuff = "image/png";
                    break;
                case "jpg":
                case "jpeg":
                    mimeBuff = "image/jpeg";
                    break;
                case "webp":
                    mimeBuff = "image/webp";
                    break;
                case "gif":
                    mimeBuff = "image/gif";
                    break;
                case "svg":
                    mimeBuff = "image/svg+xml";
                    break;
                case "avif":
                    mimeBuff = "image/avif";
                    break;
                case "ico":
                    mimeBuff = "image/x-icon";
                    break;
                case "css":
                    mimeBuff = "text/css";
                    break;
                case "js":
                case "mjs":
                    mimeBuff = "application/javascript";
                    break;
                case "json":
                    mimeBuff = "application/json";
                    break;
                case "wasm":
                    mimeBuff = "application/wasm";
                    break;
                case "woff":
                    mimeBuff = "font/woff";
                    break;
                case "woff2":
                    mimeBuff = "font/woff2";
                    break;
                case "ttf":
                    mimeBuff = "font/ttf";
                    break;
                case "otf":
                    mimeBuff = "font/otf";
                    break;
                case "html":
                case "htm":
                    mimeBuff = "text/html";
                    break;
                case "txt":
                    mimeBuff = "text/plain";
                    break;
                case "pdf":
                    mimeBuff = "application/pdf";
                    break;
                case "mp4":
                    mimeBuff = "video/mp4";
                    break;
                case "webm":
                    mimeBuff = "video/webm";
                    break;
                default:
                    // Extensions outside the table ask the platform map, which may return null.
                    mimeBuff = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    break;
            }
        }
        // No extension, or one neither lookup knows, stores application/octet-stream.
        if (mimeBuff == null || mimeBuff.isEmpty()) {
            mimeBuff = "application/octet-stream";
        }
        mimeCache.put(mimeKey, mimeBuff);
    }
}
