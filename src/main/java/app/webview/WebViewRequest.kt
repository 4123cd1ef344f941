/*
 * Runs one HTTP request that the page's JavaScript bridge describes in a JSON object, using the
 * proxy's OkHttp client with browser-like headers and the WebView's cookies. While the call
 * executes it is kept in the proxy's shared map under the request id, so other holders of that map
 * can reach it. Set-Cookie values go back into the CookieManager on the main thread. Depending on
 * renderToWebView, the response either returns to the page as an "httpResult" bridge message or is
 * loaded into the WebView, sometimes with a script injected. Any exception becomes an httpResult
 * with status 0.
 */
package app.webview

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import useragent.HeaderHelper
import lv.ss.m.R
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import app.io.WebResourceProxy
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Matcher

/**
 * baseUrl is the page address. Relative request URLs are resolved against it, and it is sent as
 * Referer and, for POST, as the source of Origin.
 */
class WebViewRequest(
    val host: JsBridgeMessageCallback,
    val webView: WebView,
    val request: JSONObject,
    val baseUrl: String
) : Runnable {
    /**
     * execute() blocks until the response arrives, so this is meant for a background thread. On
     * Android's main thread the network access throws, and the catch reports that as status 0.
     */
    override fun run() {
        val webViewProxyClient = host.owner
        val webResourceProxy = webViewProxyClient.requestProxy
        val activeCalls = webResourceProxy.store as ConcurrentHashMap<String?, Call>
        val helper = webResourceProxy.headerHelper as HeaderHelper
        val pageUrl = this.baseUrl
        val remoteSettings = webResourceProxy.settings as RemoteSettings
        val userAgent = "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/" + HeaderHelper.majorVersion(webViewProxyClient.urlHelper.chromeVersion) + ".0.0.0 Mobile Safari/537.36"
        val portToWebView = webViewProxyClient.messagePort
        val bridgeTarget = webViewProxyClient.bridgeKey
        val jsReplacement = webViewProxyClient.jsReplacements
        var zstdEnabled = remoteSettings.zstdEnabled

        // These are declared outside the try so the catch can report them. They are still null if
        // the failure comes before they are assigned.
        var requestId: String? = null
        var url: String? = null
        try {
            val reqId = request.optString("requestId", "")
            val urlArg = request.optString("url", "")
            val referer = request.optString("referer", "")
            val method = request.optString("method", "GET")
            // The page's Accept value is found by case-insensitive key and the first match wins.
            // If there is none it stays empty, and the default is chosen further down.
            val reqHeaders = request.optJSONObject("headers")
            var acceptHeader = ""
            if (reqHeaders != null) {
                val keys = reqHeaders.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (key.equals("accept", true)) {
                        acceptHeader = reqHeaders.optString(key, "")
                        break
                    }
                }
            }
            val requestetBy = request.optString("x-requestet-by", "")
            val enctype = request.optString("enctype", "application/x-www-form-urlencoded").lowercase()
            // Chooses the outcome: false returns the response to JavaScript, true renders it into
            // the WebView.
            val fromJSBridge = request.optBoolean("renderToWebView", false)

            requestId = reqId
            url = urlArg
            request.optString("enctype", "")

            // A URL made only of characters up to and including space is rejected. The catch then
            // sends status 0 with statusText "empty url".
            if (urlArg.trim { it <= ' ' }.isEmpty()) {
                throw IllegalArgumentException("empty url")
            }

            val activity = webResourceProxy.context as Activity
            val noProxyDomains = activity.getString(R.string.no_proxy_domains)
            val noProxyHosts = HeaderHelper.parseDomainList(noProxyDomains)
            // For hosts in the no-proxy list, zstd is left out of Accept-Encoding.
            if (HeaderHelper.matchesAnyDomain(urlArg, noProxyHosts)) {
                zstdEnabled = false
            }

            val resolved = try {
                val uri = Uri.parse(urlArg)
                val scheme = uri.scheme
                if (scheme != null && (scheme.equals("http", true) || uri.scheme.equals("https", true))) {
                    urlArg
                } else {
                    java.net.URL(java.net.URL(pageUrl), urlArg).toString()
                }
            } catch (resolveError: Throwable) {
                requestId = reqId
                url = urlArg
                resolveError.toString()
                urlArg
            }

            // After resolution, anything OkHttp cannot parse as an http or https URL ends here as
            // "Bad URL".
            val httpUrl = resolved.toHttpUrlOrNull()
                ?: throw IllegalArgumentException("Bad URL: $resolved")

            // An empty method means GET; otherwise it is uppercased, so "post" becomes "POST".
            val methodUpper = if (method.isEmpty()) "GET" else method.uppercase()
            val httpRequest = Request.Builder()
            httpRequest.url(httpUrl)

            // Only POST gets a body. It is wrapped together with the request id, message port and
            // bridge key.
            val body = if (methodUpper == "POST") {
                WebResourceProxy.buildRequestBody(request, fromJSBridge, enctype)
            } else {
                null
            }
            val progressBody = if (methodUpper == "POST") {
                UploadProgressBody(webResourceProxy, body, reqId, portToWebView, bridgeTarget)
            } else {
                null
            }
            if (methodUpper == "GET" || methodUpper == "HEAD") {
                httpRequest.method(methodUpper, null)
            } else if (methodUpper == "DELETE") {
                if (request.optJSONArray("files") == null) {
                    httpRequest.method("DELETE", null)
                } else {
                    httpRequest.method("DELETE", null)
                }
            } else {
                httpRequest.method(methodUpper, progressBody)
            }

            // Page headers are copied first. OkHttp's header() replaces existing values, so the
            // fixed headers below override same-named ones from the page.
            WebResourceProxy.copyRequestHeaders(httpRequest, request)

            httpRequest.header("Sec-CH-UA-Platform", "\"Android\"")
            if (userAgent.isNotEmpty()) {
                httpRequest.header("User-Agent", userAgent)
            }
            // The page's Accept value is kept; otherwise "message/x-ajax" is sent.
            httpRequest.header("Accept", if (acceptHeader.isNotEmpty()) acceptHeader else "message/x-ajax")
            httpRequest.header("Sec-CH-UA", HeaderHelper.secChUa(userAgent))
            httpRequest.header("Sec-CH-UA-Mobile", "?1")
            if (methodUpper == "POST") {
                httpRequest.header("Origin", HeaderHelper.originOf(pageUrl))
            }
            httpRequest.header("Sec-Fetch-Site", "same-origin")
            httpRequest.header("Sec-Fetch-Mode", "cors")
            httpRequest.header("Sec-Fetch-Dest", "empty")
            httpRequest.header("Referer", pageUrl)
            // Yields "gzip, deflate, br, zstd", or "gzip, deflate, br" when zstd is off. Because
            // the caller sets this header, OkHttp does not decompress the body itself.
            httpRequest.header("Accept-Encoding", "gzip, deflate, br${if (zstdEnabled) ", zstd" else ""}")
            httpRequest.header("Accept-Language", helper.acceptLanguage())
            httpRequest.header("Priority", "u=1, i")

            val cookieManager = CookieManager.getInstance()
            // The cookies come from the WebView's store for the resolved URL. A null or empty
            // result adds no header, so any Cookie copied from the page stays.
            val extraCookies = cookieManager.getCookie(resolved)
            if (extraCookies != null && extraCookies.isNotEmpty()) {
                httpRequest.header("Cookie", extraCookies)
            }

            val dialogHost = httpRequest.build()
            val clientHttp = webResourceProxy.httpClient as OkHttpClient
            val callExecutor = clientHttp.newCall(dialogHost)

            // The running call is kept by request id while it executes
            val callKey = reqId
            // The entry is removed once execute returns. If execute throws, the catch removes it
            // by requestId, which equals reqId by then. A duplicate id overwrites the earlier
            // entry, and the first completion removes the key.
            activeCalls[callKey] = callExecutor
            val response = callExecutor.execute()
            activeCalls.remove(callKey)

            // Cookies are stored under the final URL after redirects. The write is posted, so it
            // may not have happened yet when the result below is delivered.
            val setCookieValues = response.headers.values("Set-Cookie")
            if (setCookieValues.isNotEmpty()) {
                val cookieUrl = response.request.url.toString()
                Handler(Looper.getMainLooper()).post {
                    val mainCookieManager = CookieManager.getInstance()
                    for (cookie in setCookieValues) {
                        mainCookieManager.setCookie(cookieUrl, cookie)
                    }
                }
            }

            // Repeated header names are merged into one JSON value, for example two Vary headers
            // "Accept" and "Origin" become "Accept, Origin". Names that differ only in case stay
            // separate keys.
            val headersJson = JSONObject()
            var index = 0
            while (index < response.headers.size) {
                requestId = reqId
                val name = response.headers.name(index)
                val value = response.headers.value(index)
                headersJson.put(name, if (headersJson.has(name)) headersJson.getString(name) + ", " + value else value)
                index++
            }

            val bodyBytes = WebResourceProxy.readResponseBody(response)
            // Decodes with the charset from Content-Type, for example ISO-8859-1 for "text/html;
            // charset=ISO-8859-1", and with UTF-8 when none is given.
            val responseBody = String(bodyBytes, response.headers["Content-Type"]?.toMediaTypeOrNull()?.charset() ?: StandardCharsets.UTF_8)
            val status = response.code
            // HTTP/2 responses carry no reason phrase, so one is derived from the status code.
            val statusText = response.message.ifEmpty { WebResourceProxy.getReasonPhrase(status) }
            val finalUrl = response.request.url.toString()

            if (!fromJSBridge) {
                val result = JSONObject()
                result.put("requestId", reqId)
                result.put("status", status)
                result.put("statusText", statusText)
                result.put("headers", headersJson)
                result.put("body", responseBody)
                result.put("finalUrl", finalUrl)
                WebResourceProxy.postBridgeMessage("httpResult", result.toString(), portToWebView, bridgeTarget)
                return
            }

            // "text/html; charset=windows-1257" gives mime "text/html" and charset "windows-1257".
            // Without a ';' after the first character the charset stays UTF-8.
            var contentType = response.headers["Content-Type"] ?: "text/html; charset=UTF-8"
            var semicolon = contentType.indexOf(';')
            var mime = if (semicolon > 0) contentType.substring(0, semicolon).trim() else contentType.trim()
            semicolon = contentType.indexOf(';')
            var charset = "UTF-8"
            if (semicolon > 0) {
                for (part in contentType.substring(semicolon + 1).split(";")) {
                    val trimmedPart = part.trim()
                    if (trimmedPart.lowercase().startsWith("charset=")) {
                        charset = trimmedPart.substring("charset=".length).trim()
                        break
                    }
                }
            }
            val lowerMime = mime.lowercase()
            if (!lowerMime.contains("javascript") && !lowerMime.contains("ecmascript") && !lowerMime.contains("message/x-ajax")) {
                lowerMime.startsWith("text/plain")
            }
            val evaluateJavascript = remoteSettings.evaluateJavascript
            // Injection happens only when evaluateJavascript and useProxyHeadScript are both on
            // and the mime type starts with "text/". In every other case the response is not
            // rewritten.
            if (!evaluateJavascript || (
                        !lowerMime.startsWith("text/") && !lowerMime.contains(
                            "text/html"
                        )) || !remoteSettings.evaluateJavascript || !remoteSettings.useProxyHeadScript
            ) {
                // a POST's answer is shown as it came; asking again would send a GET
                if (methodUpper == "POST") webView.post(HtmlDataLoader(finalUrl, webView, responseBody, mime, charset))
                else webView.post { webView.loadUrl(finalUrl) }
            } else {
                var replaced = responseBody
                val jsCode = webResourceProxy.buildInjectedScript(jsReplacement)
                try {
                    // Script goes before the first <script> tag, otherwise right after <head>
                    if (replaced.lowercase().contains("<script")) {
                        // quoteReplacement keeps any '$' or '\' in the script literal. The
                        // zero-width lookahead inserts the script without removing any text.
                        replaced = Regex("(?i)(?=<script)").replaceFirst(replaced, Matcher.quoteReplacement(jsCode))
                    } else if (replaced.lowercase().contains("<head")) {
                        // The tag is rewritten in lowercase with its attributes kept, so "<HEAD
                        // lang=lv>" becomes "<head lang=lv>" followed by the script. A body with
                        // neither tag is left as it is.
                        replaced = Regex("(?i)<head(\\b[^>]*)>").replaceFirst(replaced, "<head\$1>" + Matcher.quoteReplacement(jsCode))
                    }
                } catch (replaceError: Exception) {
                    // If a replacement throws, replaced still holds the unmodified body, and that
                    // body is loaded.
                    requestId = reqId
                    url = urlArg
                    replaceError.toString()
                }
                // finalUrl is passed as the page address, together with the parsed mime type and
                // charset.
                val htmlDataLoader = HtmlDataLoader(finalUrl, webView, replaced, mime, charset)
                webView.post(htmlDataLoader)
            }
        } catch (e: Exception) {
            val failure = e
            failure.toString()
            // Removing the request id is a no-op when the call was never registered.
            activeCalls.remove(requestId)
            try {
                val errorObject = JSONObject()
                // requestId and finalUrl may be null here. statusText carries the exception
                // message, such as "Bad URL: ...".
                errorObject.put("requestId", requestId)
                errorObject.put("status", 0)
                errorObject.put("statusText", failure.message)
                errorObject.put("headers", JSONObject())
                errorObject.put("body", "")
                errorObject.put("finalUrl", url)
                // Any failure while sending this report is swallowed, so run ends without
                // rethrowing an Exception.
                WebResourceProxy.postBridgeMessage("httpResult", errorObject.toString(), portToWebView, bridgeTarget)
            } catch (ignored: Exception) {
            }
        }
    }
}
