/*
 * Forwards WebView resource requests through an OkHttp client and returns the upstream reply as a
 * WebResourceResponse, injecting scripts into qualifying HTML pages. interceptRequest rebuilds
 * each request with client hints, the Sec-Fetch headers from addSecFetchHeaders and a Cookie
 * header merged with the WebView cookie store. It then runs the request synchronously, writes
 * Set-Cookie values back to CookieManager on the main thread, decodes the body with
 * readResponseBody, and splices in the output of buildInjectedScript. The companion helpers also
 * build OkHttp headers and bodies from JSON that describes a page-side request, and post messages
 * over a WebMessagePort. The two constructors fill the same untyped fields with different objects,
 * and the methods cast those fields, so the proxying methods work only on an instance built by the
 * Activity constructor.
 */
package app.io

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import android.webkit.WebMessage
import android.webkit.WebMessagePort
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.widget.TextView

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.Locale
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.zip.GZIPInputStream
import java.util.zip.InflaterInputStream

import lv.ss.m.R

import org.json.JSONObject

import app.compat.CompatBridge
import useragent.HeaderHelper
import app.webview.MimeTypeCache
import app.webview.RemoteSettings
import app.webview.StringUtil
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.checkOffsetAndCount
import org.brotli.dec.BrotliInputStream
import com.github.luben.zstd.ZstdInputStream

class WebResourceProxy {
    /**
     * Used in the shown methods only to read string resources in interceptRequest.
     */
    val context: Context
    /**
     * Holds RemoteSettings from the Activity constructor and the inflated tooltip view from the
     * Context constructor; interceptRequest and buildInjectedScript cast it to RemoteSettings.
     */
    val settings: Any
    /**
     * Holds a HeaderHelper from the Activity constructor or the tooltip's message TextView;
     * interceptRequest casts it to HeaderHelper to get Accept-Language.
     */
    val headerHelper: Any
    /**
     * Holds the compiled proxy_img_pattern from the Activity constructor or a Rect; only the
     * Pattern form is read.
     */
    val pattern: Any
    /**
     * Holds the OkHttp client from the Activity constructor or a two-element IntArray.
     */
    val httpClient: Any

    /**
     * Sets up proxying: one OkHttp client per instance, an empty request-id-to-Call map for
     * cancelRequest, a HeaderHelper, the image-path pattern and a CompatBridge that supplies the
     * injected scripts.
     */
    constructor(context: Activity, settings: RemoteSettings) {
        // follow redirects and SSL redirects
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.followRedirects(true)
        clientBuilder.followSslRedirects(true)
        // Because redirects are followed inside OkHttp, the response reflects the final URL, which
        // is why cookies are later stored against httpResp.request.url.
        this.httpClient = clientBuilder.build()

        // cancelRequest casts store to this map type, so that cast holds only for instances from
        // this constructor.
        this.store = ConcurrentHashMap<String, Call>()

        this.context = context
        this.settings = settings
        headerHelper = HeaderHelper(context, 10)

        // Compiled once per instance and applied with find(), so the pattern can match anywhere in
        // the URL path, not only the whole path.
        val proxy_img_pattern = context.getString(R.string.proxy_img_pattern)
        pattern = Pattern.compile(proxy_img_pattern)

        scripts = CompatBridge(context)
    }

    /**
     * Builds a tooltip window rather than a proxy. The abc_tooltip layout is inflated into
     * settings, its message TextView goes into headerHelper and the window parameters into
     * scripts, while the remaining fields get a Rect and IntArrays so every val is assigned.
     */
    constructor(context: Context) {
        scripts = WindowManager.LayoutParams()
        pattern = Rect()
        httpClient = IntArray(2)
        store = IntArray(2)
        this.context = context
        settings = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null)
        // The !! throws if the inflated layout has no view with the id message.
        headerHelper = (settings as View).findViewById<TextView>(R.id.message)!!

        // tooltip window layout
        val layoutParams = scripts as WindowManager.LayoutParams
        layoutParams.title = WebResourceProxy::class.java.simpleName
        layoutParams.packageName = context.packageName
        layoutParams.type = 1002
        layoutParams.width = -2
        layoutParams.height = -2
        layoutParams.format = -3
        // Showing and hiding use the AppCompat tooltip animation style.
        layoutParams.windowAnimations = R.style.Animation_AppCompat_Tooltip
        layoutParams.flags = 24
    }

    /**
     * Fetches the resource itself and returns the reply for WebView, or returns null so WebView
     * loads the URL on its own. Null comes back for paths that match the image pattern (unless all
     * URLs are proxied) and for any exception, including network failures. execute() blocks the
     * calling thread until the body has been fully read.
     */
    fun interceptRequest(request: WebResourceRequest, pageUrl: String?, userAgent: String, replacements:Map<String,String>): WebResourceResponse? {
        // Both casts sit outside the try, so on an instance from the Context constructor the
        // ClassCastException leaves the method instead of producing null.
        val settings = this.settings as RemoteSettings
        val headerHelper = this.headerHelper as HeaderHelper

        val url = request.url.toString()
        val scheme = request.url.getScheme()     // http/https/ws/wss…

        try {
            val reqHdrs = request.requestHeaders

            val acceptHeader = HeaderHelper.findHeader("accept", reqHdrs)

            // A value of fetch taken from the incoming headers later blocks script injection.
            var requestedWith = HeaderHelper.findHeader("x-requested-by", reqHdrs)?:""

            val path = request.url.path   // "/images/photo.png" or null
            // A null path counts as no match.
            val matchproxy = (path != null && (pattern as Pattern).matcher(path).find())

            //--- unless all urls are proxied, paths matching proxy_img_pattern skip the interceptor
            if(!settings.useProxyForAllUrls && matchproxy)
                return null

            HeaderHelper.matchesDomain( url, context.getString( R.string.proxy_domains ) )

            val isExplicitDocument = request.isForMainFrame

            MimeTypeCache.cacheMimeType( url )
            val fileExt = MimeTypeMap.getFileExtensionFromUrl( url )

            // The body is passed as null, so OkHttp rejects methods that require one, such as
            // POST; the outer catch turns that into a null return.
            val requestBuilder = Request.Builder().apply {
                url( request.url.toString() )
                method( request.method, null )

                // copy incoming headers, except the ones replaced below
                for ((k, v) in request.requestHeaders) {
                    // The skipped headers are regenerated below (client hints, User-Agent,
                    // Accept-Language), left for OkHttp to add (Host, Connection), or dropped
                    // (X-Requested-With, x-requested-by).
                    if (
                        k == null
                        || k.equals("X-Requested-With", ignoreCase = true)
                        || k.equals("Host", ignoreCase = true)
                        || k.equals("Connection", ignoreCase = true)
                        || k.equals("sec-ch-ua", ignoreCase = true)
                        || k.equals("sec-ch-ua-platform", ignoreCase = true)
                        || k.equals("sec-ch-ua-mobile", ignoreCase = true)
                        || k.equals("x-requested-by", ignoreCase = true)
                        || k.equals("accept-language", ignoreCase = true)
                        || k.equals("user-agent", ignoreCase = true)
                    ) continue
                    header( k, v )
                }

                // The client hints are built from the userAgent argument so they agree with the
                // User-Agent sent below; ?1 is the structured-header true value for the mobile
                // hint.
                header( "Sec-CH-UA", HeaderHelper.secChUa(userAgent) )
                header( "Sec-CH-UA-Platform", "\"" + "Android" + "\"" )
                header( "Sec-CH-UA-Mobile", "?1" )
                header( "User-Agent", userAgent )

                // Runs inside apply, so this is the builder being filled; the Sec-Fetch headers it
                // sets replace any copied header of the same name, regardless of case.
                addSecFetchHeaders( this, pageUrl, request )

                // Setting Accept-Encoding explicitly turns off OkHttp's transparent gzip handling,
                // so bodies arrive still encoded and readResponseBody decodes them; zstd is
                // offered only when it is enabled, which matches the check further down.
                header( "Accept-Encoding", "gzip, deflate, br" + if( settings.zstdEnabled ) ", zstd" else "" )
                header( "Accept-Language", headerHelper.acceptLanguage() )

            }

            val httpUrl = request.url.toString()

            val hdrValue = HeaderHelper.findHeader("Cookie", request.requestHeaders)
            var cookieHeader = hdrValue
            val webValue = CookieManager.getInstance().getCookie(httpUrl)
            // Merges the request's own Cookie header with the store's cookies for this URL,
            // without duplicating when one string already contains the other. Example: header a=1
            // and store a=1; b=2 give a=1; b=2, header a=1 and store b=2 give a=1; b=2 by
            // concatenation, and if both are empty cookieHeader is null and no Cookie header is
            // sent.
            cookieHeader = when {
                cookieHeader.isNullOrEmpty() -> {
                    webValue.takeUnless { it.isNullOrEmpty() }
                }
                webValue.isNullOrEmpty() -> cookieHeader
                cookieHeader.contains(webValue) -> cookieHeader
                webValue.contains(cookieHeader) -> webValue
                else -> "$cookieHeader; $webValue"
            }

            if (!cookieHeader.isNullOrEmpty())
                requestBuilder.header("Cookie", cookieHeader)

            // An IOException from a network failure ends in the outer catch, and the method
            // returns null.
            val httpResp = (httpClient as OkHttpClient).newCall(requestBuilder.build()).execute()

            // sync response cookies into the WebView cookie store
            val setCookies = httpResp.headers.values("Set-Cookie")
            val setCookies2 = httpResp.headers.values("Set-Cookie2")
            // The final URL after redirects is used, so cookies are stored for the host that
            // actually set them.
            val responseUrl = httpResp.request.url.toString()
            if (!setCookies.isEmpty() || !setCookies2.isEmpty()) {
                // The writes are posted to the main looper, so they can land after this method has
                // already returned the response.
                Handler(Looper.getMainLooper()).post {
                    val cookieManager = CookieManager.getInstance()
                    for (cookie in setCookies) cookieManager.setCookie(responseUrl, cookie)
                    for (cookie in setCookies2) cookieManager.setCookie(responseUrl, cookie)
                }
            }

            var mimeType = httpResp.headers["Content-Type"] ?: "application/octet-stream"
            var charset = "utf-8"
            // Splits the parameters off the media type. Example: text/html; charset=ISO-8859-1
            // gives mimeType text/html and charset ISO-8859-1, text/html with no semicolon keeps
            // utf-8, and a value starting with a semicolon (next == 0) is left whole.
            val next = mimeType.indexOf(';')
            if (next > 0) {
                val baseMime = mimeType.substring(0, next).trim()
                mimeType.substring(next + 1)
                    .split(";")
                    .map { it.trim() }
                    .firstOrNull { part -> part.lowercase().startsWith("charset=") }
                    ?.let { charset = it.substring(8).trim() } // skip "charset="
                mimeType = baseMime
            }

            // Headers are copied into a case-insensitive map, and the TreeSet drops names that
            // differ only in case. headers[name] keeps only the last value of a repeated header,
            // so several Set-Cookie lines collapse to one entry.
            val headersMap = java.util.TreeMap<String, String?>(String.CASE_INSENSITIVE_ORDER)
            val keysSorted = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
            for (i in 0 until httpResp.headers.size)
                keysSorted.add(httpResp.headers.name(i))
            for (name in keysSorted)
                headersMap[name] = httpResp.headers[name]

            val statusCode = httpResp.code
            // WebResourceResponse rejects an empty reason phrase, and HTTP/2 responses from OkHttp
            // carry an empty message, so a standard phrase or HTTP plus the code is used instead.
            val reason = httpResp.message.takeIf { it.isNotBlank() } ?: getReasonPhrase(statusCode)

            val contentEncoding = httpResp.headers["Content-Encoding"].orEmpty().lowercase()

            // A zstd body arriving while zstd is disabled is answered with an empty text/plain
            // reply.
            if (contentEncoding == "zstd" && !settings.zstdEnabled) {
                return WebResourceResponse( "text/plain", "UTF-8", java.io.ByteArrayInputStream( ByteArray( 0 ) ) )
            }

            // The whole body is buffered in memory; a corrupt encoded stream throws here and leads
            // to the null return.
            val rawBytes = readResponseBody(httpResp)
            // the body is passed on decoded, so its headers describe the decoded bytes
            if (contentEncoding in listOf("gzip", "deflate", "br", "zstd")) {
                headersMap.remove("Content-Encoding")
                headersMap["Content-Length"] = rawBytes.size.toString()
            }

            val cleanMime = mimeType.lowercase()

            val responseStream = try {
                if (
                    !requestedWith.equals("fetch", ignoreCase = true)
                    && cleanMime.contains( "html" )
                    && mimeToResourceType(acceptHeader).equals("html")
                    && settings.evaluateJavascript
                    && settings.useProxyHeadScript
                ) {
                    // Charset.forName throws for an unknown charset name, and the surrounding
                    // catch then returns the unmodified bytes.
                    val rawHtml = String(rawBytes, Charset.forName(charset))
                    val inject  = buildInjectedScript(replacements)

                    var mutatedHtml = rawHtml
                    try {
                        val lower = rawHtml.lowercase()
                        // The script goes in front of the first <script tag, found
                        // case-insensitively by a zero-width lookahead. Without a script tag it
                        // goes right after the opening head tag, and with neither the HTML is
                        // unchanged. quoteReplacement keeps any $ or \ in the script from being
                        // read as a group reference.
                        if (lower.contains( "<script" )) {
                            mutatedHtml = Regex( "(?i)(?=<script)" ).replaceFirst( rawHtml, Matcher.quoteReplacement( inject ) )
                        } else if (lower.contains( "<head" )) {
                            // $1 keeps the head tag's attributes, but the tag name is rewritten in
                            // lower case: <HEAD class=x> becomes <head class=x> followed by the
                            // script.
                            mutatedHtml = Regex( "(?i)<head(\\b[^>]*)>" ).replaceFirst( rawHtml, "<head$1>${Matcher.quoteReplacement( inject )}" )
                        }
                    } catch (e: Exception) {
                        // If the regex step fails, the original HTML is kept.
                        e.toString()
                    }

                    // The text is re-encoded in the same charset, and Content-Length is reset
                    // because the injected script changes the byte count.
                    val patchedBytes = mutatedHtml.toByteArray(Charset.forName(charset))
                    headersMap["Content-Length"] = patchedBytes.size.toString()
                    java.io.ByteArrayInputStream(patchedBytes)
                } else {
                    java.io.ByteArrayInputStream(rawBytes)
                }
            } catch (e: Exception) {
                e.toString()
                java.io.ByteArrayInputStream(rawBytes)
            }

            // The base type and the charset are passed separately, as WebResourceResponse expects.
            return WebResourceResponse( mimeType, charset, statusCode, reason, headersMap, responseStream )

        }
        catch (e: Exception) {
            e.toString()
        }
        return null
    }

    /**
     * Sets Sec-Fetch-Site, -Mode, -User and -Dest. Each one is copied when WebView already sent it
     * and otherwise derived from the page URL, the frame type and the Accept header. Priority is
     * added for main-frame loads.
     */
    fun addSecFetchHeaders(builder: Request.Builder, pageUrl: String?, request: WebResourceRequest) {
        val reqHdrs = request.requestHeaders
        val isMainFrame = request.isForMainFrame
        val url = request.url.toString()
        var fetchSite = "cross-site"
        var fetchMode = ""
        val referer = pageUrl ?: ""
        try {
            val refererHost = Uri.parse(referer).host
            val urlHost = Uri.parse(url).host
            if (refererHost != null && urlHost != null && refererHost.equals(urlHost, ignoreCase = true)) {
                fetchSite = "same-origin"
            }
        } catch (e: Exception) {
        }

        val acceptHeader = HeaderHelper.findHeader("Accept", reqHdrs)
        val requestedWith = HeaderHelper.findHeader("x-requested-by", reqHdrs) ?: ""

        // copyHeaderIgnoreCase writes the value under this canonical spelling, replacing the copy
        // that interceptRequest made with the original spelling.
        if (hasHeaderIgnoreCase("Sec-Fetch-Site", reqHdrs)) {
            copyHeaderIgnoreCase(builder, reqHdrs, "Sec-Fetch-Site")
        } else {
            builder.header("Sec-Fetch-Site", fetchSite)
        }

        if (hasHeaderIgnoreCase("Sec-Fetch-Mode", reqHdrs)) {
            copyHeaderIgnoreCase(builder, reqHdrs, "Sec-Fetch-Mode")
        } else {
            // fetchMode is set only on this branch; when WebView supplied Sec-Fetch-Mode it stays
            // empty, so the Priority check below then depends on isMainFrame alone.
            fetchMode = if (isMainFrame) "navigate" else "no-cors"
            builder.header("Sec-Fetch-Mode", fetchMode)
        }

        if (hasHeaderIgnoreCase("Sec-Fetch-User", reqHdrs)) {
            copyHeaderIgnoreCase(builder, reqHdrs, "Sec-Fetch-User")
        } else if (isMainFrame) {
            // Sub-resource requests get no Sec-Fetch-User.
            builder.header("Sec-Fetch-User", "?1")
        }

        if (hasHeaderIgnoreCase("Sec-Fetch-Dest", reqHdrs)) {
            copyHeaderIgnoreCase(builder, reqHdrs, "Sec-Fetch-Dest")
        } else {
            // guess the destination from the Accept header of non-fetch requests
            val fetchDest = if (isMainFrame) {
                "document"
            } else if (acceptHeader != null && (requestedWith.isEmpty() || !requestedWith.equals("fetch", ignoreCase = true))) {
                val accept = acceptHeader.lowercase(Locale.ROOT)
                when {
                    accept.contains("text/css") -> "style"
                    accept.startsWith("image/") || accept.contains("image/*") -> "image"
                    accept.contains("javascript") || accept.contains("ecmascript") || accept == "*/*" -> "script"
                    accept.contains("html") -> "iframe"
                    else -> "empty"
                }
            } else {
                "empty"
            }
            builder.header("Sec-Fetch-Dest", fetchDest)
        }

        if (isMainFrame || "navigate".equals(fetchMode, ignoreCase = true)) {
            // Only document loads get a Priority header.
            builder.header("Priority", "u=0, i")
        }
    }

    /**
     * Holds a CompatBridge from the Activity constructor, or the tooltip's
     * WindowManager.LayoutParams.
     */
    val scripts: Any
    /**
     * Holds the request-id-to-Call map from the Activity constructor or an IntArray; Serializable
     * is a type that both share.
     */
    val store: Serializable
    /**
     * Joins the page scripts, each wrapped by CompatBridge.wrapSelfRemovingScript, and returns an
     * empty string unless both useProxyHeadScript and evaluateJavascript are on. The order is the
     * bridge (when evaluateBridge is on), the ajax, form and fetch proxies, at most one share
     * script, the user-agent data with the WebView settings, then play style.
     */
    fun buildInjectedScript(replacements:Map<String,String>): String {
        val settings = this.settings as RemoteSettings
        val scripts = this.scripts as CompatBridge

        val sb = StringBuilder()
        if( settings.useProxyHeadScript && settings.evaluateJavascript ) {

            if( settings.evaluateBridge ) {
            sb.append(CompatBridge.wrapSelfRemovingScript(
        scripts.buildBridgeScript()
            ))
            }

        sb.append(
            CompatBridge.wrapSelfRemovingScript(
        scripts.buildAjaxProxyScript()
            )
          )

            sb.append(
            CompatBridge.wrapSelfRemovingScript(
        scripts.buildFormProxyScript()
            )
           )

        sb.append(
          CompatBridge.wrapSelfRemovingScript(
              scripts.buildFetchProxyScript()
            ))


            // evaluateShareNoSort takes precedence: when it is on, evaluateShare is not consulted
            // and only the hidden share code is added.
            if (settings.evaluateShareNoSort) {
        sb.append(
          CompatBridge.wrapSelfRemovingScript(
              scripts.buildShareBridgeCodeHidden()
              )
           )
        }
        else if( settings.evaluateShare ) {
  sb.append(
    CompatBridge.wrapSelfRemovingScript(
          scripts.buildShareBridgeCode()
            )
          )
        }

            // These two scripts are added together or not at all.
            if (settings.evaluateWebSettings) {
        sb.append( CompatBridge.wrapSelfRemovingScript(
            scripts.buildUserAgentDataScript()
        ))

        sb.append(
          CompatBridge.wrapSelfRemovingScript(
              scripts.buildWebViewSettingsCode()
              ))
            }

            if (settings.playImageStyleEnabled) {
        sb.append( CompatBridge.wrapSelfRemovingScript(
              scripts.buildPlayStyleCode()
        ))
            }

           // The replacements are applied to the combined text, not to each script separately.
           return StringUtil.applyReplacements(sb.toString(),replacements)
        }
        return ""
    }

    /** Cancels the running call of that request id and forgets it. */
    fun cancelRequest(requestId: String?) {
        (store as ConcurrentHashMap<String, Call>).remove(requestId ?: return)?.cancel()
    }

    /**
     * Logs at warn level under a fixed tag, with where as the message and the throwable's stack
     * trace.
     */
    fun logEx(e: Throwable, where: String) {
        Log.w("WebResourceProxy", where, e)
    }

    companion object {
        /**
         * Copies page-supplied headers from root.headers onto the builder, skipping empty values
         * and the names that the client or the proxy sets itself. Example:
         * {"X-Token":"t","Cookie":"c"} adds only X-Token. An exception stops the copying but keeps
         * the headers already added.
         */
        @JvmStatic
        fun copyRequestHeaders(builder: Request.Builder, root: JSONObject) {
            try {
                val headersJson = root.optJSONObject("headers")

                if (headersJson != null) {
                    for (key in headersJson.keys()) {
                        val field = headersJson.optString(key, null)
                        if (!field.isNullOrEmpty()) {
                            val keyLower = key.lowercase()
                            if (keyLower.startsWith("sec-") ||
                                keyLower == "content-length" ||
                                keyLower == "host" ||
                                keyLower == "connection" ||
                                keyLower == "accept-encoding" ||
                                keyLower == "cookie" ||
                                keyLower == "accept" ||
                                keyLower == "referer" ||
                                keyLower == "user-agent"
                            ) {
                                continue
                            }
                            // header() replaces any earlier value under the same name, so a name
                            // repeated in different cases keeps the last one iterated.
                            builder.header(key, field)
                        }
                    }
                }
            }
            catch (e: Exception) {
                e.toString()
            }
        }

        /**
         * The two arguments choose the encoding. isMultipart with a non-multipart Content-Type
         * gives a urlencoded body built from fields only; every other combination, including
         * isMultipart false, gives a multipart body with fields and files under a new boundary.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun buildRequestBody(
            root: JSONObject, isMultipart: Boolean, contentTypeHeader: String?
        ): RequestBody {
            // MULTIPART FORM DATA BOUNDARY
            val boundary = "----WebKitFormBoundary" + StringUtil.randomString(16)
            // A null Content-Type counts as empty, so it is treated as non-multipart.
            val contentType = contentTypeHeader?.lowercase() ?: ""

            val isMultipartContentType = contentType.contains("multipart/form-data")

            // Example: fields [{name:q, value:a b}, {name:x, value:&}] encode to q=a+b&x=%26;
            // fields without a name are skipped and files are ignored.
            if (isMultipart && !isMultipartContentType) {
                val sb = StringBuilder()

                // append form fields
                val fields = root.optJSONArray("fields")
                if (fields != null) {
                    for (iFromZero in 0 until fields.length()) {
                        val f = fields.optJSONObject(iFromZero)
                        if (f != null) {
                            val name = f.optString("name", "")
                            val value = f.optString("value", "")
                            if (name.isNotEmpty()) {
                                if (sb.isNotEmpty()) {
                                    sb.append('&')
                                }
                                sb.append(URLEncoder.encode(name, "UTF-8"))
                                sb.append('=')
                                sb.append(URLEncoder.encode(value, "UTF-8"))
                            }
                        }
                    }
                }

                // build body
                val bodyBytes = sb.toString().toByteArray()
                var mediaType: MediaType? = null
                try {
                    mediaType = "application/x-www-form-urlencoded".toMediaType()
                } catch (e: IllegalArgumentException) {
                    // unparsable media type: send the body without one
                }
                checkOffsetAndCount(bodyBytes.size.toLong(), 0L, bodyBytes.size.toLong())
                return bodyBytes.toRequestBody(mediaType, 0, bodyBytes.size)
            }

            // Each part is --boundary CRLF, a Content-Disposition line, a Content-Type line, an
            // empty line, then the content and CRLF; the body ends with --boundary-- CRLF.
            val body = ByteArrayOutputStream()
            val asciiNl = "\r\n".toByteArray(StandardCharsets.US_ASCII)

            // append form fields
            val fields = root.optJSONArray("fields")
            if (fields != null) {
                for (iFromZero in 0 until fields.length()) {
                    val f = fields.optJSONObject(iFromZero)
                    if (f != null) {
                        val name = f.optString("name", "")
                        val value = f.optString("value", "")
                        if (name.isNotEmpty()) {
                            // The part header text is written as ASCII, while names and values are
                            // written as UTF-8.
                            body.write(("--${boundary}").toByteArray(StandardCharsets.US_ASCII))
                            body.write(asciiNl)
                            body.write(("Content-Disposition: form-data; name=\"").toByteArray(
                                StandardCharsets.US_ASCII
                            ))
                            body.write(name.toByteArray(StandardCharsets.UTF_8))
                            body.write(("\"").toByteArray(StandardCharsets.US_ASCII))
                            body.write(asciiNl)
                            body.write(
                                ("Content-Type: text/plain; charset=UTF-8").toByteArray(
                                    StandardCharsets.US_ASCII
                                )
                            )
                            body.write(asciiNl)
                            body.write(asciiNl)
                            body.write(value.toByteArray(StandardCharsets.UTF_8))
                            body.write(asciiNl)
                        }
                    }
                }
            }

            // append files
            val files = root.optJSONArray("files")
            if (files != null) {
                for (iFromZero in 0 until files.length()) {
                    val fObj = files.optJSONObject(iFromZero)
                    if (fObj != null) {
                        val fieldName = fObj.optString("name", "")
                        val fileName = fObj.optString("filename", "")
                        // A missing type defaults to application/octet-stream; it is written as
                        // US-ASCII, so any character outside ASCII becomes ?.
                        val contentType = fObj.optString("type", "application/octet-stream")
                        val dataB64 = fObj.optString("data", "")

                        if (fieldName.isNotEmpty()) {
                            body.write(("--${boundary}").toByteArray(StandardCharsets.US_ASCII))
                            body.write(asciiNl)
                            body.write(("Content-Disposition: form-data; name=\"").toByteArray(
                                StandardCharsets.US_ASCII
                            ))
                            body.write(fieldName.toByteArray(StandardCharsets.UTF_8))
                            body.write(("\"; filename=\"").toByteArray(StandardCharsets.US_ASCII))
                            body.write(fileName.toByteArray(StandardCharsets.UTF_8))
                            body.write(("\"").toByteArray(StandardCharsets.US_ASCII))
                            body.write(asciiNl)
                            body.write(("Content-Type: ${contentType}").toByteArray(StandardCharsets.US_ASCII))
                            body.write(asciiNl)
                            body.write(asciiNl)
                            // Empty data gives an empty part; malformed Base64 makes Base64.decode
                            // throw IllegalArgumentException, which leaves this method.
                            if (dataB64.isNotEmpty()) {
                                val decoded = Base64.decode(dataB64, Base64.DEFAULT)
                                body.write(decoded)
                            }
                            body.write(asciiNl)
                        }
                    }
                }
            }

            // append MULTIPART FORM DATA boundary
            body.write(("--" + boundary + "--").toByteArray(StandardCharsets.US_ASCII))
            body.write(asciiNl)

            val payload = body.toByteArray()
            // The generated boundary goes into the media type so the receiver can split the parts.
            val multipartContentType = "multipart/form-data; boundary=$boundary"

            var mediaType: MediaType? = null
            try {
                mediaType = multipartContentType.toMediaType()
            } catch (e: IllegalArgumentException) {
                // unparsable media type: send the body without one
            }
            checkOffsetAndCount(payload.size.toLong(), 0L, payload.size.toLong())
            return payload.toRequestBody(mediaType, 0, payload.size)
        }

        @JvmStatic
        fun copyHeaderIgnoreCase(
            builder: Request.Builder, headers: Map<String, String>, name: String
        ) {
            // Writes under the given spelling; if the map holds the name in several casings, the
            // last one iterated wins because header() replaces.
            for ((k, v) in headers) {
                if (k.equals(name, true)) builder.header(name, v)
            }
        }

        /**
         * Reads the whole body into memory and decodes one exact Content-Encoding value. Any other
         * value, including a list such as gzip, br, returns the bytes as received, and a missing
         * body gives an empty array.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readResponseBody(httpResp: Response): ByteArray {
            val upstream = httpResp.body?.source()?.inputStream() ?: return ByteArray(0)
            val enc = httpResp.headers["Content-Encoding"].orEmpty().lowercase()

            try {
                val decoded: InputStream = when (enc) {
                    "gzip"    -> GZIPInputStream(upstream)
                    "deflate" -> InflaterInputStream(upstream)
                    "br"      -> BrotliInputStream(upstream)
                    "zstd"    -> ZstdInputStream(upstream)
                    else      -> upstream
                }

                val buffer = ByteArrayOutputStream()
                val temp = ByteArray(8 * 1024)
                // Copies in 8 KiB chunks until read returns -1.
                while (true) {
                    val n = decoded.read(temp)
                    if (n == -1) break
                    buffer.write(temp, 0, n)
                }
                decoded.close()
                return buffer.toByteArray()
            } finally {
                // The upstream stream is closed even when decoding throws, and the IOException
                // then propagates to the caller.
                upstream.close()
            }
        }

        /**
         * A linear scan that returns true at the first key equal to name, ignoring case.
         */
        @JvmStatic
        fun hasHeaderIgnoreCase(name: String, headers: Map<String, String>): Boolean {
            for (k in headers.keys) if (k.equals(name, true)) return true
            return false
        }

        /**
         * Never returns an empty string: unlisted codes give HTTP followed by the number, so 299
         * gives HTTP 299.
         */
        @JvmStatic
        fun getReasonPhrase(code: Int): String = when (code) {
            100 -> "Continue"
            101 -> "Switching Protocols"
            102 -> "Processing"
            200 -> "OK"
            201 -> "Created"
            202 -> "Accepted"
            203 -> "Non-Authoritative Information"
            204 -> "No Content"
            205 -> "Reset Content"
            206 -> "Partial Content"
            300 -> "Multiple Choices"
            301 -> "Moved Permanently"
            302 -> "Found"
            303 -> "See Other"
            304 -> "Not Modified"
            307 -> "Temporary Redirect"
            308 -> "Permanent Redirect"
            400 -> "Bad Request"
            401 -> "Unauthorized"
            402 -> "Payment Required"
            403 -> "Forbidden"
            404 -> "Not Found"
            405 -> "Method Not Allowed"
            406 -> "Not Acceptable"
            408 -> "Request Timeout"
            409 -> "Conflict"
            410 -> "Gone"
            411 -> "Length Required"
            412 -> "Precondition Failed"
            413 -> "Payload Too Large"
            414 -> "URI Too Long"
            415 -> "Unsupported Media Type"
            416 -> "Range Not Satisfiable"
            417 -> "Expectation Failed"
            418 -> "I'm a teapot"
            421 -> "Misdirected Request"
            422 -> "Unprocessable Entity"
            426 -> "Upgrade Required"
            429 -> "Too Many Requests"
            431 -> "Request Header Fields Too Large"
            451 -> "Unavailable For Legal Reasons"
            500 -> "Internal Server Error"
            501 -> "Not Implemented"
            502 -> "Bad Gateway"
            503 -> "Service Unavailable"
            504 -> "Gateway Timeout"
            505 -> "HTTP Version Not Supported"
            else -> "HTTP $code"
        }

        @JvmStatic
        fun mimeToResourceType(accept: String?): String {
            accept?.lowercase()?.let {
                return when {
                    it.contains("text/css") -> "css"
                    it.startsWith("image/") || it.contains("image/*") -> "image"
                    it.contains("javascript") || it.contains("ecmascript") || it.equals("*/*") -> "script"
                    it.contains("text/html") -> "html"
                    it.contains("json") -> "json"
                    else -> "empty"
                }
            }

            return "empty"
        }

        /**
         * Sends KEY, a colon and a JSON object holding msg and data over the port, and sends
         * nothing when there is no port. Example: msg ready, data 1 and KEY k send
         * k:{"msg":"ready","data":"1"}. A null msg or data leaves that key out, because
         * JSONObject.put with null removes the mapping, and any exception from posting is
         * swallowed.
         */
        @JvmStatic
        fun postBridgeMessage(msg: String?, data: String?, port: WebMessagePort?, KEY: String?) {
            try {
                if (null == port)
                    return
                val eventObject = JSONObject()
                eventObject.put("msg", msg)
                eventObject.put("data", data)
                port?.postMessage(WebMessage(KEY + ":" + eventObject.toString()))
            }
            catch (e: Exception) {
                e.toString()
            }
        }
    }
}
