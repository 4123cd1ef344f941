package app.webview;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebMessage;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;

import lv.ss.m.mscSwipeRefreshLayout;
import lv.ss.m.ss;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboWebMessagePort;
import org.robolectric.shadows.ShadowWebView;

/** The JS bridge's messages and WebViewRequest, the page's upload/XHR. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeMessageCallbackTest {
    private HttpServer server;
    private String base, page;
    private ss activity;
    private WebViewProxyClient client;
    private JsBridgeMessageCallback bridge;
    private RoboWebMessagePort port;
    /**
     * Volatile because the server handler writes these on its own thread while the test thread
     * reads them. The answer defaults to a small JSON body, and tests change the two answer fields
     * before an upload.
     */
    private volatile String lastBody, lastContentType, answerType = "application/json", answerBody = "{\"ok\":1}";

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        page = base + "/lv/page.html";
        activity = Robolectric.buildActivity(ss.class).setup().get();
        client = activity.webViewClient;
        // This sets a fresh bridgeKey. send and postedData read client.bridgeKey at call time, so
        // they always use the key of this map.
        client.initInjectionMap("lv");
        activity.webView.loadUrl(page);
        bridge = new JsBridgeMessageCallback(client, activity.webView);
        // Replaces the page channel with one end of a fake pair, so the messages the bridge posts
        // can be read back by postedData.
        client.messagePort = port = RoboWebMessagePort.createPair()[0];
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastBody = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        lastContentType = exchange.getRequestHeaders().getFirst("Content-Type");
        exchange.getResponseHeaders().add("Content-Type", answerType);
        // A length of 0 means chunked encoding of unknown length, so any answerBody can be written
        // after the headers.
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answerBody.getBytes(UTF_8));
        }
    }

    /**
     * A message is "key:json". The bridge checks both the key prefix and the origin, and data
     * travels as a string, so nested JSON goes in as text.
     */
    private void send(String key, String msg, String data, String origin) throws Exception {
        JSONObject json = new JSONObject().put("msg", msg).put("data", data).put("origin", origin);
        bridge.onMessage(null, new WebMessage(key + ":" + json));
    }

    private void send(String msg, String data) throws Exception {
        // The default origin is the test server, which is also the origin of the loaded page.
        send(client.bridgeKey, msg, data, base);
    }

    // The data of the last message of that kind posted to the page, or null
    private JSONObject postedData(String msg) throws Exception {
        JSONObject found = null;
        for (String message : port.getOutgoingMessages()) {
            // Every posted message must carry the key prefix. Skipping the key and the colon
            // leaves the JSON, and its data is JSON text parsed a second time.
            assertTrue(message.startsWith(client.bridgeKey + ":"));
            JSONObject json = new JSONObject(message.substring(client.bridgeKey.length() + 1));
            if (json.getString("msg").equals(msg)) found = new JSONObject(json.getString("data"));
        }
        return found;
    }

    private void upload(JSONObject request) {
        // Runs on the test thread, so the server has answered and the results are posted by the
        // time run returns.
        new WebViewRequest(bridge, activity.webView, request, page).run();
    }

    private static JSONArray fields(String... nameValues) throws Exception {
        JSONArray fields = new JSONArray();
        // Takes name/value pairs. An odd count throws on the last name.
        for (int i = 0; i < nameValues.length; i += 2) fields.put(new JSONObject().put("name", nameValues[i]).put("value", nameValues[i + 1]));
        return fields;
    }

    @Test
    public void scrollStatusBarAndHdImageMessagesToggleRefreshAndBanner() throws Exception {
        mscSwipeRefreshLayout swipe = activity.swipeContainer;
        AdManager ads = activity.pageController;
        // The banner is made loaded and visible first, so hiding and showing it can be observed.
        ads.bannerView = new AdView(activity);
        ads.bannerLoaded = true;
        ads.setVisibility(View.VISIBLE);

        send("menu_scroll_start", "");
        assertFalse(swipe.isEnabled());
        send("menu_scroll_end", "");
        assertTrue(swipe.isEnabled());
        // Both pairs act alike: the first disables pull-to-refresh and hides the banner, the
        // second undoes both.
        for (String[] hideShow : new String[][] {{"statusbar_hide", "statusbar_show"}, {"hd_image_open", "hd_image_close"}}) {
            send(hideShow[0], "");
            assertFalse(swipe.isEnabled());
            assertEquals(View.GONE, ads.bannerView.getVisibility());
            send(hideShow[1], "");
            assertTrue(swipe.isEnabled());
            assertEquals(View.VISIBLE, ads.bannerView.getVisibility());
        }
    }

    @Test
    public void shareStartsChooserWithTheWwwUrl() throws Exception {
        // The shared text uses the www host even though the page sent the m. host.
        send("share", new JSONObject().put("title", "Bike").put("url", "https://m.example.com/msg/1.html").toString());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("https://www.example.com/msg/1.html", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Bike", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void alertShowsTheCleanedHtmlInTheDialog() throws Exception {
        // The script element and its text are dropped. The bold survives as exactly one StyleSpan.
        send("alert", "<b>Sold</b> out<script>steal()</script>");
        DialogHost dialogs = activity.dialogHost;
        assertTrue(((g.h) dialogs.dialog).isShowing());
        CharSequence text = ((TextView) dialogs.messageView).getText();
        assertEquals("Sold out", text.toString());
        assertEquals(1, ((Spanned) text).getSpans(0, text.length(), StyleSpan.class).length);
    }

    @Test
    public void httpAbortCancelsTheCallKeptUnderItsRequestId() throws Exception {
        Map<String, Call> store = (Map<String, Call>) client.requestProxy.getStore();
        // The call is never executed. Cancelling it is still observable, and the store entry must
        // go.
        Call call = ((OkHttpClient) client.requestProxy.getHttpClient()).newCall(new Request.Builder().url(base + "/x").build());
        store.put("r1", call);
        send("httpAbort", "{\"requestId\":\"r1\"}");
        assertTrue(call.isCanceled());
        assertFalse(store.containsKey("r1"));
    }

    @Test
    public void dropsMessagesWithAnotherKeyOrOrigin() throws Exception {
        mscSwipeRefreshLayout swipe = activity.swipeContainer;
        assertTrue(swipe.isEnabled());
        String key = client.bridgeKey;
        // Flipping the low bit of the first character gives a key that differs in one place only.
        // The second message differs only by port. Refresh staying enabled shows both were
        // dropped.
        send((char) (key.charAt(0) ^ 1) + key.substring(1), "menu_scroll_start", "", base);
        send(key, "menu_scroll_start", "", "http://127.0.0.1:" + (server.getAddress().getPort() + 1));
        assertTrue(swipe.isEnabled());
    }

    // WebViewRequest

    @Test
    public void uploadSendsMultipartWithFileAndPostsProgressAndResult() throws Exception {
        upload(new JSONObject().put("requestId", "u1").put("url", base + "/upload").put("method", "POST")
                .put("fields", fields("title", "Bike"))
                .put("files", new JSONArray().put(new JSONObject().put("name", "photo").put("filename", "a.txt")
                        .put("type", "text/plain").put("data", "ZmlsZS1ieXRlcw==")))); // "file-bytes"

        // The boundary comes from the request header, so the expected body can be built around it.
        String boundary = lastContentType.replaceFirst("^multipart/form-data; boundary=", "");
        assertEquals(String.format("--%1$s\r\nContent-Disposition: form-data; name=\"title\"\r\nContent-Type: text/plain; charset=UTF-8"
                + "\r\n\r\nBike\r\n--%1$s\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"a.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\nfile-bytes\r\n--%1$s--\r\n", boundary), lastBody);
        JSONObject progress = postedData("httpProgress");
        assertEquals("u1", progress.getString("requestId"));
        // Progress counts the bytes of the whole multipart body and ends with loaded equal to
        // total.
        assertEquals(lastBody.getBytes(UTF_8).length, progress.getLong("loaded"));
        assertEquals(progress.getLong("total"), progress.getLong("loaded"));
        JSONObject result = postedData("httpResult");
        assertEquals("u1", result.getString("requestId"));
        assertEquals(200, result.getInt("status"));
        assertEquals("{\"ok\":1}", result.getString("body"));
    }

    @Test
    public void uploadRendersAnHtmlAnswerIntoTheWebViewWithTheHeadScripts() throws Exception {
        RemoteSettings settings = activity.remoteConfigHelper;
        settings.evaluateJavascript = true;
        settings.useProxyHeadScript = true;
        settings.evaluateBridge = true;
        answerType = "text/html; charset=utf-8";
        answerBody = "<html><head><script>page()</script></head><body>found</body></html>";
        upload(new JSONObject().put("requestId", "u2").put("url", base + "/search").put("method", "POST")
                .put("renderToWebView", true).put("enctype", "application/x-www-form-urlencoded")
                .put("fields", fields("q", "red bike", "lang", "lv")));

        assertEquals("application/x-www-form-urlencoded", lastContentType);
        // Fields go in the given order, with the space encoded as '+'.
        assertEquals("q=red+bike&lang=lv", lastBody);
        // The render is posted to the main looper, so it shows only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView.LoadDataWithBaseURL load = shadowOf(activity.webView).getLastLoadDataWithBaseURL();
        assertEquals(base + "/search", load.baseUrl);
        int marker = load.data.indexOf("// ===== bridge.js =====");
        // The injected bridge script must precede the page's own head script.
        assertTrue(marker >= 0 && marker < load.data.indexOf("<script>page()"));
        // A rendered answer is not also posted back as httpResult.
        assertNull(postedData("httpResult"));
    }

    @Test
    public void uploadErrorsAnswerStatusZero() throws Exception {
        server.stop(0);
        // " " fails before any connection and the stopped server refuses the other. Both answer
        // status 0 and drop their requestId from the store.
        for (String url : new String[] {" ", base + "/refused"}) {
            upload(new JSONObject().put("requestId", "id" + url).put("url", url).put("method", "POST"));
            JSONObject result = postedData("httpResult");
            assertEquals("id" + url, result.getString("requestId"));
            assertEquals(0, result.getInt("status"));
            assertFalse(((Map<?, ?>) client.requestProxy.getStore()).containsKey("id" + url));
        }
    }
}
