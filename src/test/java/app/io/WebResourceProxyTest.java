package app.io;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.*;

import com.sun.net.httpserver.*;

import java.io.*;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.*;

import app.webview.RemoteSettings;
import com.github.luben.zstd.Zstd;
import lv.ss.m.ss;
import okhttp3.OkHttpClient;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The request proxy behind WebViewProxyClient.shouldInterceptRequest. */
@RunWith(RobolectricTestRunner.class)
public class WebResourceProxyTest {
    private HttpServer server;
    private String base;
    private ss activity;
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private volatile Headers lastHeaders;
    private volatile int code;
    private volatile byte[] body;
    private volatile String[] answerHeaders;

    @Before
    public void setUp() throws IOException {
        // Port 0 takes any free port; base uses the bound one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(ss.class).setup().get();
        RemoteSettings settings = activity.remoteConfigHelper;
        // Proxy on for every page and defaults off, so requests reach the proxy under test.
        settings.useDefaults = false;
        settings.useOnlyFirstPage = false;
        settings.useProxy = true;
        activity.webViewClient.initInjectionMap("lv");
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // Every upstream request is recorded, so a test can prove that a request never reached the
        // server.
        hits.add(exchange.getRequestURI().toString());
        lastHeaders = exchange.getRequestHeaders();
        // answerHeaders holds name, value pairs. answer() must run before any request reaches the
        // server.
        for (int i = 0; i < answerHeaders.length; i += 2) exchange.getResponseHeaders().add(answerHeaders[i], answerHeaders[i + 1]);
        // The length is known in advance, so the response carries a Content-Length.
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void answer(int code, byte[] body, String... headers) {
        this.code = code;
        this.body = body;
        this.answerHeaders = headers;
    }

    private WebResourceResponse intercept(String url, String method, String accept) {
        Map<String, String> headers = accept == null ? Map.of() : Map.of("Accept", accept);
        // A main-frame request with only the given method and, if set, an Accept header.
        return activity.webViewClient.shouldInterceptRequest(activity.webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return headers; }
        });
    }

    private static String read(WebResourceResponse response) throws IOException {
        return new String(response.getData().readAllBytes(), UTF_8);
    }

    @Test
    public void proxiesGetWithStatusHeadersBodyAndCookiesBothWays() throws IOException {
        // A cookie set beforehand must travel upstream, and the upstream Set-Cookie must land in
        // the CookieManager.
        CookieManager.getInstance().setCookie(base + "/", "pre=1");
        answer(201, "plain body".getBytes(UTF_8),
                "Content-Type", "text/plain; charset=ISO-8859-1", "Upstream", "yes", "Set-Cookie", "sid=42; Path=/");

        WebResourceResponse response = intercept(base + "/page", "GET", "text/plain");

        assertEquals(201, response.getStatusCode());
        // 201 must come back with its standard reason phrase.
        assertEquals("Created", response.getReasonPhrase());
        // The Content-Type is split into the MIME type and the charset.
        assertEquals("text/plain", response.getMimeType());
        assertEquals("ISO-8859-1", response.getEncoding());
        assertEquals("yes", response.getResponseHeaders().get("Upstream"));
        assertEquals("plain body", read(response));
        assertEquals("pre=1", lastHeaders.getFirst("Cookie"));
        // The main looper is idled first, so that work posted there has run before the cookie
        // store is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CookieManager.getInstance().getCookie(base + "/page").contains("sid=42"));
    }

    @Test
    public void decodesGzipDeflateBrotliAndZstdAndRefusesZstdWhenOff() throws IOException {
        String text = "compressed body, compressed body, compressed body";
        ByteArrayOutputStream gzip = new ByteArrayOutputStream(), deflate = new ByteArrayOutputStream();
        try (OutputStream g = new GZIPOutputStream(gzip); OutputStream d = new DeflaterOutputStream(deflate)) {
            g.write(text.getBytes(UTF_8));
            d.write(text.getBytes(UTF_8));
        }
        // br: node -e "process.stdout.write(require('zlib').brotliCompressSync(text).toString('base64'))"
        Map<String, byte[]> encoded = Map.of("gzip", gzip.toByteArray(), "deflate", deflate.toByteArray(),
                "br", Base64.getDecoder().decode("GzAA+CXH2t5SkE6aSRDisShXx/gO"), "zstd", Zstd.compress(text.getBytes(UTF_8)));
        // With zstd on, each of the four bodies must decode back to the same text.
        activity.remoteConfigHelper.zstdEnabled = true;
        for (Map.Entry<String, byte[]> e : encoded.entrySet()) {
            answer(200, e.getValue(), "Content-Type", "text/plain", "Content-Encoding", e.getKey());
            assertEquals(e.getKey(), text, read(intercept(base + "/" + e.getKey(), "GET", "*/*")));
        }
        // The last request must advertise all four encodings.
        assertEquals("gzip, deflate, br, zstd", lastHeaders.getFirst("Accept-Encoding"));

        activity.remoteConfigHelper.zstdEnabled = false;
        // With zstd off, zstd is no longer advertised, and a zstd answer comes back as an empty
        // text/plain response.
        answer(200, "(zstd frame)".getBytes(UTF_8), "Content-Type", "text/html", "Content-Encoding", "zstd");
        WebResourceResponse zstd = intercept(base + "/zstd", "GET", "text/html");
        assertEquals("gzip, deflate, br", lastHeaders.getFirst("Accept-Encoding"));
        assertEquals("text/plain", zstd.getMimeType());
        assertEquals("", read(zstd));
    }

    @Test
    public void injectsHeadScriptsOnlyIntoHtmlDocumentsWhenEnabled() throws IOException {
        RemoteSettings settings = activity.remoteConfigHelper;
        settings.evaluateJavascript = true;
        settings.useProxyHeadScript = true;
        settings.evaluateBridge = true;
        String html = "<html><head><title>t</title><script>page()</script></head><body></body></html>";
        answer(200, html.getBytes(UTF_8), "Content-Type", "text/html; charset=utf-8");

        WebResourceResponse document = intercept(base + "/doc", "GET", "text/html,application/xhtml+xml");
        String injected = read(document);
        int marker = injected.indexOf("// ===== bridge.js =====");
        // The bridge script goes after the title and before the page's own first script.
        assertTrue(injected.indexOf("<title>t</title>") < marker && marker < injected.indexOf("<script>page()"));
        // The injected code carries the client's bridge key.
        assertTrue(injected.contains(activity.webViewClient.bridgeKey));
        // one Content-Length (the upstream sent "Content-length"), the injected body's
        assertEquals(List.of(String.valueOf(injected.getBytes(UTF_8).length)), document.getResponseHeaders().entrySet().stream()
                .filter(header -> header.getKey().equalsIgnoreCase("Content-Length")).map(Map.Entry::getValue).toList());

        // An Accept without text/html gets the page untouched, and so does a request with
        // useProxyHeadScript off.
        assertEquals(html, read(intercept(base + "/doc", "GET", "*/*")));
        settings.useProxyHeadScript = false;
        assertEquals(html, read(intercept(base + "/doc", "GET", "text/html")));

        settings.useProxyHeadScript = true;
        String latvian = "<html><head><title>Sludinājumi</title></head><body>Rīga</body></html>";
        // A windows-1257 page must be injected and returned in the same charset, so that Latvian
        // letters survive.
        answer(200, latvian.getBytes("windows-1257"), "Content-Type", "text/html; charset=windows-1257");
        String page = new String(intercept(base + "/lv", "GET", "text/html").getData().readAllBytes(), "windows-1257");
        // The injection starts right after <head>, and the rest of the page is unchanged.
        assertTrue(page.startsWith("<html><head><script") && page.endsWith("<title>Sludinājumi</title></head><body>Rīga</body></html>"));
    }

    @Test
    public void leavesPostDataNoProxyHostsOtherSchemesAndFirstPageModeOutOfTheProxy() throws Exception {
        // Every host resolves to the loopback server: a request wrongly proxied shows up in hits.
        Field client = WebResourceProxy.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        // Replaces the private client through reflection with one whose DNS sends every host to
        // 127.0.0.1.
        client.set(activity.webViewClient.requestProxy,
                new OkHttpClient.Builder().dns(host -> List.of(InetAddress.getByName("127.0.0.1"))).build());
        answer(200, "x".getBytes(UTF_8), "Content-Type", "text/plain");
        int port = server.getAddress().getPort();

        // A POST is not proxied; it gets an empty text/plain response.
        WebResourceResponse post = intercept(base + "/form", "POST", "text/html");
        assertEquals("text/plain", post.getMimeType());
        assertEquals("", read(post));
        // data: URLs are left to the WebView.
        assertNull(intercept("data:text/plain,hi", "GET", null));
        // This host is left to the WebView as well.
        assertNull(intercept("http://www.google.com:" + port + "/x", "GET", null));
        // Other schemes get a response without a MIME type rather than null.
        WebResourceResponse ftp = intercept("ftp://127.0.0.1/x", "GET", null);
        assertNull(ftp.getMimeType());
        activity.remoteConfigHelper.useOnlyFirstPage = true;
        // First-page mode leaves this page to the WebView.
        assertNull(intercept(base + "/page", "GET", "text/html"));
        // None of the requests above reached the server.
        assertEquals(List.of(), hits);
        activity.remoteConfigHelper.useOnlyFirstPage = false;
        // With first-page mode off, a site host is proxied again and reaches the loopback server
        // through the DNS override.
        assertEquals("x", read(intercept("http://m.example.com:" + port + "/x", "GET", null)));
    }
}
