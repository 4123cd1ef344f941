package app.io

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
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
import app.http.HeaderHelper
import app.webview.MimeTypeCache
import app.webview.RemoteSettings
import app.webview.StringUtil
import app.webview.g_2
import h5.n_2
import h5.p_2
import h5.q_2
import h5.r_2
import h5.t_2
import h5.u_2
import h5.x_2
import i5.d_2

class WebResourceProxy {
    val context: Context
    val settings: Any
    val headerHelper: Any
    val pattern: Any
    val httpClient: Any

    constructor(context: Activity, settings: RemoteSettings) {
        // follow redirects and SSL redirects
        val clientBuilder = q_2()
        clientBuilder.i = true
        clientBuilder.j = true
        this.httpClient = r_2(clientBuilder)

        this.store = ConcurrentHashMap<String, Boolean>()

        this.context = context
        this.settings = settings
        headerHelper = HeaderHelper(context, 10)

        val proxy_img_pattern = context.getString(R.string.proxy_img_pattern)
        pattern = Pattern.compile(proxy_img_pattern)

        scripts = CompatBridge(context)
    }

    constructor(context: Context) {
        scripts = WindowManager.LayoutParams()
        pattern = Rect()
        httpClient = IntArray(2)
        store = IntArray(2)
        this.context = context
        settings = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null)
        headerHelper = (settings as View).findViewById<TextView>(R.id.message)

        // tooltip window layout
        val layoutParams = scripts as WindowManager.LayoutParams
        layoutParams.title = WebResourceProxy::class.java.simpleName
        layoutParams.packageName = context.packageName
        layoutParams.type = 1002
        layoutParams.width = -2
        layoutParams.height = -2
        layoutParams.format = -3
        layoutParams.windowAnimations = R.style.Animation_AppCompat_Tooltip
        layoutParams.flags = 24
    }

    fun interceptRequest(request: WebResourceRequest, reffer: String?, agent: String, vars:Map<String,String>): WebResourceResponse? {
        val settings = this.settings as RemoteSettings
        val headerHelper = this.headerHelper as HeaderHelper

        val url = request.url.toString()
        val scheme = request.url.getScheme()     // http/https/ws/wss…

        try {
            val reqHdrs = request.requestHeaders

            val acceptHeader = HeaderHelper.findHeader("accept", reqHdrs)

            var requestedWith = HeaderHelper.findHeader("x-requested-by", reqHdrs)?:""

            val path = request.url.path   // "/images/photo.png" or null
            val matchproxy = (path != null && (pattern as Pattern).matcher(path).find())

            //--- unless all urls are proxied, paths matching proxy_img_pattern skip the interceptor
            if(!settings.useProxyForAllUrls && matchproxy)
                return null

            HeaderHelper.Ext_Accept_ProxyDomain( url, context.getString( R.string.proxy_domains ) )

            val isExplicitDocument = request.isForMainFrame

            MimeTypeCache.cacheMimeType( url )
            val fileExt = MimeTypeMap.getFileExtensionFromUrl( url )

            val requestBuilder = t_2().apply {
                m( request.url.toString() )
                h( request.method, null )

                // copy incoming headers, except the ones replaced below
                for ((k, v) in request.requestHeaders) {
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
                    g( k, v )
                }

                g( "Sec-CH-UA", HeaderHelper.secChUa(agent) )
                g( "Sec-CH-UA-Platform", "\"" + "Android" + "\"" )
                g( "Sec-CH-UA-Mobile", "?1" )
                g( "User-Agent", agent )

                addSecFetchHeaders( this, reffer, request )

                g( "Accept-Encoding", "gzip, deflate, br" + if( settings.zstdEnabled ) ", zstd" else "" )
                g( "Accept-Language", headerHelper.acceptLanguage() )

            }

            val httpUrl = request.url.toString()

            val hdrValue = HeaderHelper.findHeader("Cookie", request.requestHeaders)
            var cookieHeader = hdrValue
            val webValue = CookieManager.getInstance().getCookie(httpUrl)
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
                requestBuilder.g("Cookie", cookieHeader)

            val httpResp = l5.o(httpClient as r_2, g_2(requestBuilder)).d()

            // sync response cookies into the WebView cookie store
            val setCookies = httpResp.k.e("Set-Cookie")
            val setCookies2 = httpResp.k.e("Set-Cookie2")
            val responseUrl = (httpResp.f.b as n_2).h_2
            if (!setCookies.isEmpty() || !setCookies2.isEmpty()) {
                Handler(Looper.getMainLooper()).post {
                    val cookieManager = CookieManager.getInstance()
                    for (cookie in setCookies) cookieManager.setCookie(responseUrl, cookie)
                    for (cookie in setCookies2) cookieManager.setCookie(responseUrl, cookie)
                }
            }

            var mimeType = httpResp.k.a("Content-Type") ?: "application/octet-stream"
            var charset = "utf-8"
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

            val headersMap = HashMap<String, String?>()
            val keysSorted = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
            for (i in 0 until httpResp.k.size())
                keysSorted.add(httpResp.k.b(i))
            for (name in keysSorted)
                headersMap[name] = httpResp.k.a( name )

            val statusCode = httpResp.i
            val reason = httpResp.h_2?.takeIf { it.isNotBlank() } ?: getReasonPhrase(statusCode)

            val contentEncoding = httpResp.k.a("Content-Encoding").orEmpty().lowercase()

            if (contentEncoding == "zstd" && !settings.zstdEnabled) {
                return WebResourceResponse( "text/plain", "UTF-8", java.io.ByteArrayInputStream( ByteArray( 0 ) ) )
            }

            val rawBytes = readResponseBody(httpResp)

            val cleanMime = mimeType.lowercase()

            val responseStream = try {
                if (
                    !requestedWith.equals("fetch", ignoreCase = true)
                    && cleanMime.contains( "html" )
                    && mimeToResourceType(acceptHeader).equals("html")
                    && settings.evaluateJavascript
                    && settings.useProxyHeadScript
                ) {
                    val rawHtml = String(rawBytes, Charsets.UTF_8)
                    val inject  = buildInjectedScript(vars)

                    var mutatedHtml = rawHtml
                    try {
                        val lower = rawHtml.lowercase()
                        if (lower.contains( "<script" )) {
                            mutatedHtml = Regex( "(?i)(?=<script)" ).replaceFirst( rawHtml, Matcher.quoteReplacement( inject ) )
                        } else if (lower.contains( "<head" )) {
                            mutatedHtml = Regex( "(?i)<head(\\b[^>]*)>" ).replaceFirst( rawHtml, "<head$1>${Matcher.quoteReplacement( inject )}" )
                        }
                    } catch (e: Exception) {
                        e.toString()
                    }

                    val patchedBytes = mutatedHtml.toByteArray(Charsets.UTF_8)
                    headersMap["Content-Length"] = patchedBytes.size.toString()
                    java.io.ByteArrayInputStream(patchedBytes)
                } else {
                    java.io.ByteArrayInputStream(rawBytes)
                }
            } catch (e: Exception) {
                e.toString()
                java.io.ByteArrayInputStream(rawBytes)
            }

            return WebResourceResponse( mimeType, charset, statusCode, reason, headersMap, responseStream )

        }
        catch (e: Exception) {
            e.toString()
        }
        return null
    }

    fun addSecFetchHeaders(builder: t_2, reffer: String?, request: WebResourceRequest) {
        val reqHdrs = request.requestHeaders
        val isMainFrame = request.isForMainFrame
        val url = request.url.toString()
        var fetchSite = "cross-site"
        var fetchMode = ""
        val referer = reffer ?: ""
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

        if (hasHeaderIgnoreCase("Sec-Fetch-Site", reqHdrs)) {
            copyHeaderIgnoreCase(builder, reqHdrs, "Sec-Fetch-Site")
        } else {
            builder.g("Sec-Fetch-Site", fetchSite)
        }

        if (hasHeaderIgnoreCase("Sec-Fetch-Mode", reqHdrs)) {
            copyHeaderIgnoreCase(builder, reqHdrs, "Sec-Fetch-Mode")
        } else {
            fetchMode = if (isMainFrame) "navigate" else "no-cors"
            builder.g("Sec-Fetch-Mode", fetchMode)
        }

        if (hasHeaderIgnoreCase("Sec-Fetch-User", reqHdrs)) {
            copyHeaderIgnoreCase(builder, reqHdrs, "Sec-Fetch-User")
        } else if (isMainFrame) {
            builder.g("Sec-Fetch-User", "?1")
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
            builder.g("Sec-Fetch-Dest", fetchDest)
        }

        if (isMainFrame || "navigate".equals(fetchMode, ignoreCase = true)) {
            builder.g("Priority", "u=0, i")
        }
    }

    val scripts: Any
    val store: Serializable
    fun buildInjectedScript(vars:Map<String,String>): String {
        val settings = this.settings as RemoteSettings
        val scripts = this.scripts as CompatBridge

        val sb = StringBuilder()
        if( settings.useProxyHeadScript && settings.evaluateJavascript ) {

            if( settings.evaluateBridge ) {
            sb.append(CompatBridge.wrapInScriptTag(
        """// ===== bridge.js =====
const AndroidBridge = (() => {
    try{
        //console.log("[script] bridge");
        const portMap = new WeakMap();
        const bridge = {};
        const handlers = new Set();
        const TAG = "[Bridge]";

        function log(...args) {
            //console.log(TAG, ...args);
        }

        const messageHandler = (event) => {
            if( !event.ports || event.ports.length === 0 || !event.data || typeof event.data != "string" ){
                log("event.ports/data error");
                return;
            }
            if( event.data != ( 'setup-Android_Bridge_Setup_KEY:'+window.location.origin ) || !event.ports[0] ){
                log( "setup err: "+ event.data + " : " + window.location.origin );
                return;
            }

            const port = event.ports[0];
            portMap.set( bridge, port );

            port.onmessage = (e) => {
              try {
                const raw = String(e.data || "");
                if (!raw){return;}

                const prefix = "Android_Bridge_KEY:";
                if (!raw.startsWith(prefix)) {
                  log("port.onmessage: invalid prefix, skip. prefix:", raw.slice(0, 50));
                  return;
                }

                const jsonStr = raw.slice(prefix.length);

                let payload;
                try {
                  payload = JSON.parse(jsonStr);
                } catch (parseErr) {
                  log("port.onmessage: JSON parse error", parseErr, jsonStr);
                  return;
                }

                const { msg, data, origin } = payload || {};

                if( origin && origin !== window.location.origin) {
                  log("origin mismatch ["+msg+"]:", origin, "vs", window.location.origin);
                  return;
                }

                if (!msg) {
                  log("payload without msg field:", payload);
                  return;
                }

                if (handlers.size === 0) {
                  log("no handlers to dispatch, skipping", msg);
                }

                handlers.forEach((fn) => {
                  try {
                    fn(msg, data);
                  } catch (e) {
                  }
                });
              } catch (e) {
                log("port.onmessage outer error:", e);
              }
            };
            self.removeEventListener( "message", messageHandler );
        }

        self.addEventListener( "message", messageHandler );

        const unloadHandler = (event) => {
            const port = portMap.get( bridge );
            if( port ) {
                port.close();
                portMap.delete(bridge);
            }
        }
        self.addEventListener( "unload", unloadHandler );

        return {
            send: (msg,data) => {
                const port = portMap.get( bridge );
                if( port && typeof msg === "string" && ( !data || typeof data === "string" ) ) {
                    try{
                        port.postMessage( "Android_Bridge_KEY:" + JSON.stringify( {msg:msg, data:data, origin:window.location.origin} ) );
                    }
                    catch(e){
                        log( "try send ERR:" + e );
                    }
                }
                else{
                    log( "try send NO PORT, msg, data: msg=" + msg );
                }
            },

            _on: (fn) => {
                if (typeof fn === "function") {
                  handlers.add(fn);
                }
              }
        };
    }
    catch(e){
        return { send() {}, _on() {} };
    }
})();
"""
            ))
            }

        sb.append(
            CompatBridge.wrapInScriptTag(
        """// ===== ajaxProxy.js =====
(function() {
//console.log("[script] ajaxProxy");
try{
  // Сохраняем оригинальный XHR
  const nativeXMLHttpRequest = window.XMLHttpRequest;

  const TAG = "[ajaxProxy]";
  const SKIP_URLS = "".split("|"); // не пропускать sub url от начала строки
  //const SKIP_URLS = [];
  const SKIP_DOMAINS = "google.com".split("|"); // пропускать domen с до первой точки с конца или полное совпадение
  const PENDING = new Map();

  const log = (...a) => {
    //console.log(TAG, ...a);
  };

   if (typeof AndroidBridge === "undefined" || typeof AndroidBridge.send !== "function") {
       log("Bridge AndroidBridge not found — aborting");
       return;
    }

  const genId = () => Date.now() + "-" + Math.random().toString(36).slice(2);
  const isFormData = (x) => typeof FormData !== "undefined" && x instanceof FormData;

  function normalizeUrl(url) {
    try {
        // Если url уже абсолютный — конструктор URL его примет без base
        return new URL(url).href;
    } catch {
    // Если относительный — создаём на основе текущего origin
    return new URL(url, window.location.origin).href;
    }
   }

  function checkSkipUrl(url) {
    try {
        if (!SKIP_URLS || !SKIP_URLS.length){
            return false;
        }
        const regex = new RegExp(`(${'$'}{SKIP_URLS.map(s => s.replace(/[.*+?^${'$'}{}()|[\]\\]/g, '\\${'$'}&')).join('|')})`);
        const res = regex.test(url);
        //log("checkSkipUrl result:", res, url);
        return res;
    } catch(e) {
        log("checkSkipUrl error:", e, url);
        return false;
    }
  }

  function checkSkipDomain(url) {
    try {
        if( !SKIP_DOMAINS || !SKIP_DOMAINS.length ){
            return false;
        }
        const hostname = new URL(url).hostname;
        return SKIP_DOMAINS.some(domain => {
            return (
            hostname === domain ||
            hostname.endsWith("." + domain)
            );
        });
    }
    catch {
        return false;
    }
  }

  const sendToAndroid = (msg, obj) => {
    try {
      AndroidBridge.send(msg, JSON.stringify(obj));
      log("sendToAndroid:", msg, "url:", obj.url || "", "requestId:", obj.requestId || "");
    } catch (e) {
      log("sendToAndroid error:", e);
    }
  };

  class ProxyXMLHttpRequest {
    constructor() {
      this.method = "GET";
      this.url = "";
      this.async = true;
      this.headers = {};
      this.readyState = 0;
      this.status = 0;
      this.statusText = "";
      this.responseText = "";
      this._headers = {};
      this._aborted = false;
      this.upload = { onprogress: null };
      this.onreadystatechange = null;
      this.onload = null;
      this.onerror = null;
    }

    open(method, url, async = true) {
        url = normalizeUrl( url );
        this.method = method;
        this.url = url;
        this.async = async;
        if( checkSkipDomain( url ) ){
            this._skipDomain = true;
            log("[skipDomain]", url);
            return;
        }
        this._changeReadyState(1);
        log("open()", method, url );
    }

    setRequestHeader(name, value) {
      this.headers[name] = value;
    }

    getAllResponseHeaders() {
      return Object.entries(this._headers)
        .map(([k, v]) => `${'$'}{k}: ${'$'}{v}`)
        .join("\r\n");
    }

    abort() {
      this._aborted = true;
      if (this.requestId){
        sendToAndroid("httpAbort", { requestId: this.requestId });
      }
    }

    send(body) {
      if( this._skipUrl ){
        return;
      }

      if (this._skipDomain) {
        log("[skipDomain] native XHR send():", this.url);
        const NativeXHR = nativeXMLHttpRequest;
        const native = new NativeXHR();
        native.open(this.method, this.url, this.async);

        for (const [k, v] of Object.entries(this.headers)) {
          try { native.setRequestHeader(k, v); }
          catch(e) { log("native.setRequestHeader false", this.url); }
        }

        native.onreadystatechange = () => {
          this.readyState = native.readyState;
          this.status = native.status;
          this.statusText = native.statusText;
          this.responseText = native.responseText;
          if (typeof this.onreadystatechange === "function") {
            this.onreadystatechange();
          }
        };

        native.onload = () => {
          this.status = native.status;
          this.statusText = native.statusText;
          this.responseText = native.responseText;
          if (typeof this.onload === "function") this.onload();
        };

        native.onerror = (e) => {
          if (typeof this.onerror === "function") this.onerror(e);
        };

        if (this.upload && typeof this.upload.onprogress === "function") {
          native.upload.onprogress = this.upload.onprogress;
        }

        log("native XHR send(body):", this.url, body);
        native.send(body);
        return;
      }

      this.requestId = genId();
      PENDING.set(this.requestId, this);
      this._changeReadyState(2);
      log("send() start", this.method, this.url, "id:", this.requestId, "body:", body);

      const fields = [];
      const files = [];

      const sendPayload = (fields, files) => {
        const payload = {
          requestId: this.requestId,
          method: this.method,
          url: this.url,
          headers: this.headers,
          origin: location.origin,
          referer: location.href,
          renderToWebView: false,
          fields,
          files,
        };
        sendToAndroid("httpUpload", payload);
      };

      if (isFormData(body)) {
        const entries = Array.from(body.entries());
        let pending = 0;
        const trySend = () => {
          if (pending === 0) sendPayload(fields, files);
        };

        for (const [name, value] of entries) {
          if (value instanceof File || value instanceof Blob) {
            pending++;
            const reader = new FileReader();
            reader.onload = () => {
              files.push({
                name,
                filename: value.name || "",
                type: value.type || "application/octet-stream",
                data: reader.result.split(",")[1],
              });
              pending--;
              trySend();
            };
            reader.onerror = () => {
              log("FileReader error for", name);
              pending--;
              trySend();
            };
            reader.readAsDataURL(value);
          } else {
            fields.push({ name, value: String(value) });
          }
        }
        if (pending === 0) trySend();
      } else {
        fields.push({ name: "_raw", value: body || "" });
        sendPayload(fields, files);
      }
    }

    _onProgress(loaded, total) {
      const percent = total > 0 ? Math.round((loaded / total) * 100) : 0;
      log("progress", percent + "%", this.url);
      if (this.upload && typeof this.upload.onprogress === "function") {
        try {
          this.upload.onprogress({ lengthComputable: true, loaded, total });
        } catch (err) {
          log("onprogress error:", err);
        }
      }
    }

    _onResult(data) {
      if (this._aborted) return;
      this.status = data.status || 0;
      this.statusText = data.statusText || "";
      this.responseText = data.body || "";
      this._headers = data.headers || {};
      this._changeReadyState(4);
      log("HTTP result", this.status, this.url);
      if (typeof this.onload === "function") this.onload();
    }

    _onError(err) {
      log("XHR error:", err);
      if (typeof this.onerror === "function") this.onerror(err);
    }

    _changeReadyState(state) {
      this.readyState = state;
      log("readyState =", state, this.url);
      if (typeof this.onreadystatechange === "function") this.onreadystatechange();
    }
  }

  ProxyXMLHttpRequest.prototype.addEventListener = function (type, listener) {
    const prop = "on" + type;
    if (prop in this) {
      this[prop] = listener;
      log("addEventListener mapped ->", prop);
    } else if (this.upload && ("on" + type) in this.upload) {
      this.upload["on" + type] = listener;
      log("addEventListener mapped to upload ->", prop);
    } else {
      log("addEventListener unknown event:", type);
    }
  };

  ProxyXMLHttpRequest.prototype.removeEventListener = function (type) {
    const prop = "on" + type;
    if (prop in this) {
      this[prop] = null;
    } else if (this.upload && ("on" + type) in this.upload) {
      this.upload["on" + type] = null;
    }
  };

  window.XMLHttpRequest = ProxyXMLHttpRequest;

  Object.defineProperty(window.XMLHttpRequest, "toString", {
    value: function() {
      return "function XMLHttpRequest() { [native code] }";
    },
    writable: false,
    enumerable: false,
    configurable: true
  });

  const originalToString = Function.prototype.toString;

  Function.prototype.toString = new Proxy(originalToString, {
    apply(target, thisArg, args) {
      if (thisArg === ProxyXMLHttpRequest) {
        return "function XMLHttpRequest() { [native code] }";
      }
      return Reflect.apply(target, thisArg, args);
    }
  });

  AndroidBridge._on((msg, raw) => {
    if (!raw) return;
    let data;
    try { data = JSON.parse(raw); } catch { return; }

    const xhr = PENDING.get(data.requestId);
    if (!xhr) return;

    if( data.body && data.body != "OK" ){
        log("XHR msg: "+msg);
    }

    switch (msg) {
      case "httpProgress":
        xhr._onProgress(data.loaded, data.total);
        break;
      case "httpResult":
        xhr._onResult(data);
        PENDING.delete(data.requestId);
        break;
      case "httpError":
        xhr._onError(data);
        PENDING.delete(data.requestId);
        break;
    }
  });

  //log("XHR proxy Installed. filter = ", ( SKIP_DOMAINS ? SKIP_DOMAINS.join( ", " ) : "none" ), "URL="+document.location);
 }
 catch(e){
 }
})();"""
            )
          )

            sb.append(
            CompatBridge.wrapInScriptTag(
        """// ===== formProxy.js =====
(function() {
//console.log("[script] formProxy");
try{
  const TAG = "[formProxy]";
  const log = (...a) => {
    //console.log(TAG, ...a);
  };

  if (typeof AndroidBridge === "undefined" || typeof AndroidBridge.send !== "function") {
    log("Bridge AndroidBridge not found — aborting");
    return;
  }

  const genId = () => Date.now() + "-" + Math.random().toString(36).slice(2);

  const buildPayloadFromForm = (form, method) => {
    const fd = new FormData(form);
    const fields = [];
    const files = [];

    const enctype = (form.enctype || form.getAttribute("enctype") || "application/x-www-form-urlencoded").toLowerCase();

    for (const [name, value] of fd.entries()) {
      if (value instanceof File) {
        const filename = value.name || "";
        const type = value.type || "application/octet-stream";

        if (enctype.includes("multipart/form-data")) {
          // multipart/form-data всегда отправляет поле, даже если файл не выбран
          const fileEntry = { name, filename, type, data: "" };
          files.push(fileEntry);

          if (filename) {
            // читаем base64 только если файл реально выбран
            const reader = new FileReader();
            reader.onload = () => {
              const base64 = reader.result.split(",")[1];
              fileEntry.data = base64;
            };
            reader.readAsDataURL(value);
          }
        } else {
          // application/x-www-form-urlencoded
          if (filename) {
            fields.push({ name, value: filename });
          }
        }
      } else {
        fields.push({ name, value: String(value) });
      }
    }

    return {
      requestId: genId(),
      url: form.action || window.location.href,
      method: (form.method || method || "POST").toUpperCase(),
      enctype: enctype,
      headers: {
        accept:
          "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7",
      },
      fields,
      files,
      referer: window.location.href,
      origin: window.location.origin,
      renderToWebView: true,
    };
  };

  // Перехватчик сабмитов
  const interceptForm = (form) => {
    if (!form || form.__bridgeHandled) return;
    form.__bridgeHandled = true;

    form.addEventListener("submit", (e) => {
      try {
        const active = document.activeElement;

        // 1. Сабмит вызван скриптом → пропускаем
        if (!e.isTrusted) {
          log("Skipping proxy: programmatic submit() call");
          return;
        }

        // 2. Кнопка, которая инициировала сабмит, не является submit
        if (active && (!active.type || !active.getAttribute( "type" ) || active.getAttribute( "type" ).toLowerCase() != "submit" || active.dataset.xhr === "true")) {
          log("Skipping proxy: non-submit or XHR button pressed");
          return;
        }

        // 3. Форма помечена как XHR-обработчик вручную
        if (form.dataset.xhr === "true" || form.dataset.ignoreProxy === "true") {
          log("Skipping proxy: data-xhr or data-ignore-proxy");
          return;
        }

        // если кликнута кнопка без type или с type=button — не сабмитим
        if (active && (!active.type || active.type === "button")) {
           log("Skip: clicked non-submit button");
           return;
        }

        // --- OK, это реальный submit формы ---
        e.preventDefault();
        e.stopImmediatePropagation();

        const method = (form.method || "POST").toUpperCase();
        const action = form.action || window.location.href;
        log(`Intercepted submit: ${'$'}{method} ${'$'}{action}`);

        const payload = buildPayloadFromForm(form, method);

        // немного подождём пока FileReader дочитает файлы
        setTimeout(() => {
          //alert("Sending payload (submit)");
          AndroidBridge.send("httpUpload", JSON.stringify(payload));
        }, 150);
      } catch (err) {
        log("submit handler error:", err);
      }
    });

    log("Attached interceptor to form:", form.action || "(no action)");
  };

  document.querySelectorAll("form").forEach(interceptForm);

  const mo = new MutationObserver((mutations) => {
    for (const m of mutations) {
      for (const node of m.addedNodes) {
        if (node.tagName === "FORM") interceptForm(node);
        if (node.querySelectorAll)
          node.querySelectorAll("form").forEach(interceptForm);
      }
    }
  });
  mo.observe(document.documentElement, { childList: true, subtree: true });

  (function() {
    const nativeSubmit = HTMLFormElement.prototype.submit;
    HTMLFormElement.prototype.submit = function(...args) {
      try {
        const form = this;
        if (form.dataset.xhr === "true" || form.dataset.ignoreProxy === "true") {
          log("Skipping native submit interception for XHR form:", form.id || form.action);
          return nativeSubmit.apply(this, args);
        }
        const method = (form.method || "POST").toUpperCase();
        const action = form.action || window.location.href;
        log(`Intercepted native form.submit(): ${'$'}{method} ${'$'}{action}`);
        const payload = buildPayloadFromForm(form, method);
        setTimeout(() => {
          AndroidBridge.send("httpUpload", JSON.stringify(payload));
        }, 150);
      } catch (err) {
        log("native form.submit() error:", err);
      }
    };
  })();

  log("Form submit interceptor installed");
 }
 catch(e){
    //console.log( "[formProxy] global error: "+ e );
 }
})();
"""
            )
           )

        sb.append(
          CompatBridge.wrapInScriptTag(
              """(() => {
  const _Fetch = window.fetch;
  const fetchProxy = new Proxy(_Fetch, {
    async apply(target, thisArg, args) {
      let [input, init] = args;
      if (input instanceof Request) {
        const newHeaders = new Headers(input.headers);
        newHeaders.set('X-Requested-By', 'fetch');
        input = new Request(input, { headers: newHeaders });
      } else {
        const newInit = { ...init };
        const headers = new Headers(init?.headers || {});
        headers.set('X-Requested-By', 'fetch');
        newInit.headers = headers;
        args = [input, newInit];
      }
      return Reflect.apply(target, thisArg, args);
    },

    get(target, prop, receiver) {
      if (prop === 'toString') {
        return target.toString.bind(target);
      }
      const value = Reflect.get(target, prop, receiver);
      return typeof value === 'function' ? value.bind(target) : value;
    },

    has(target, key) {
      return Reflect.has(target, key);
    },
    ownKeys(target) {
      return Reflect.ownKeys(target);
    },

    getOwnPropertyDescriptor(target, prop) {
      return Reflect.getOwnPropertyDescriptor(target, prop);
    },
  });

  Object.defineProperty(window, 'fetch', {
    value: fetchProxy,
    writable: false,
    configurable: false,
    enumerable: true,
  });
})();
"""
            ))


            if (settings.evaluateShareNoSort) {
        sb.append(
          CompatBridge.wrapInScriptTag(
              """// ===== share.js =====
(function() {
  //console.log("[script] share");
  try {
    if ('share' in navigator) return;

    const needInjectCanShare = !('canShare' in navigator);

    const nativeShare = function share(data) {
      return new Promise((resolve, reject) => {
        try {
          if (typeof AndroidBridge !== "undefined" && AndroidBridge.send) {
            AndroidBridge.send("share", JSON.stringify(data));
            resolve(); // успешный вызов
          } else {
            //reject(new Error("share is not available"));
            resolve(); // успешный вызов
          }
        } catch (err) {
          reject(err);
        }
      });
    };

    const nativeCanShare = function canShare(data) {
      if (!data || typeof data !== 'object') return false;
      const keys = ['title', 'text', 'url', 'files'];
      return keys.some(k => k in data);
    };

    nativeShare.toString = () => 'function share() { [native code] }';
    nativeCanShare.toString = () => 'function canShare() { [native code] }';

    Object.defineProperty(navigator, 'share', {
      value: nativeShare,
      configurable: true,
      enumerable: false,
      writable: false
    });

    if (needInjectCanShare) {
      Object.defineProperty(navigator, 'canShare', {
        value: nativeCanShare,
        configurable: true,
        enumerable: false,
        writable: false
      });
    }

    const origToString = Function.prototype.toString;
    Function.prototype.toString = new Proxy(origToString, {
      apply(target, thisArg, args) {
        if (thisArg === nativeShare) return 'function share() { [native code] }';
        if (thisArg === nativeCanShare) return 'function canShare() { [native code] }';
        return Reflect.apply(target, thisArg, args);
      }
    });

  } catch (e) {
    //console.log("[share] global error: " + e);
  }
})();
"""
              )
           )
        }
        else if( settings.evaluateShare ) {
  sb.append(
    CompatBridge.wrapInScriptTag(
          """// ===== share.js =====
(function() {
  //console.log("[script] share");
  try {
    if ('share' in navigator) return;

    const needInjectCanShare = !('canShare' in navigator);

    const nativeShare = (function() {
      return function share(data) {
        return new Promise((resolve, reject) => {
          try {
            if (typeof AndroidBridge !== "undefined" && AndroidBridge.send) {
              AndroidBridge.send("share", JSON.stringify(data));
              resolve(); // успешный вызов
            } else {
              //reject(new Error("AndroidBridge is not available"));
              resolve(); // успешный вызов
            }
          } catch (err) {
            reject(err);
          }
        });
      };
    })();

    const nativeCanShare = (function() {
      return function canShare(data) {
        if (!data || typeof data !== 'object') return false;
        const keys = ['title', 'text', 'url', 'files'];
        return keys.some(k => k in data);
      };
    })();

    try { nativeShare.name = 'share'; } catch (e) {}
    try { nativeCanShare.name = 'canShare'; } catch (e) {}

    nativeShare.toString = () => 'function share() { [native code] }';
    nativeCanShare.toString = () => 'function canShare() { [native code] }';

    const injectKeys = ['canShare', 'clearAppBadge', 'getBattery', 'gpu', 'plugins', 'languages'];
    const originalNavigator = navigator;

    const realKeys = [];
    for (let key in originalNavigator) realKeys.push(key);

    const finalKeys = [...realKeys];

    let insertAfterIndex = -1;
    for (const injectKey of injectKeys) {
      const idx = realKeys.indexOf(injectKey);
      if (idx !== -1) {
        insertAfterIndex = idx;
        break;
      }
    }

    const toInject = [];
    if (needInjectCanShare && !realKeys.includes('canShare')) toInject.push('canShare');
    if (!realKeys.includes('share')) toInject.push('share');

    if (insertAfterIndex !== -1) {
      finalKeys.splice(insertAfterIndex + 1, 0, ...toInject);
    } else {
      finalKeys.push(...toInject);
    }

    const myNavigator = new Proxy(originalNavigator, {
      get(target, prop) {
        if (prop === 'share') return nativeShare;
        if (prop === 'canShare' && needInjectCanShare) return nativeCanShare;
        return target[prop];
      },
      has(target, prop) {
        if (prop === 'share') return true;
        if (prop === 'canShare') return needInjectCanShare || (prop in target);
        return prop in target;
      },
      ownKeys(target) {
        return finalKeys;
      },
      getOwnPropertyDescriptor(target, prop) {
        if (prop === 'share') {
          return {
            configurable: true,
            enumerable: true,
            writable: false,
            value: nativeShare
          };
        }
        if (prop === 'canShare' && needInjectCanShare) {
          return {
            configurable: true,
            enumerable: true,
            writable: false,
            value: nativeCanShare
          };
        }
        return Reflect.getOwnPropertyDescriptor(target, prop);
      }
    });

    Object.defineProperty(window, 'navigator', {
      get: () => myNavigator
    });

    const origToString = Function.prototype.toString;
    Function.prototype.toString = new Proxy(origToString, {
      apply: function(target, thisArg, args) {
        if (thisArg === nativeShare) return 'function share() { [native code] }';
        if (thisArg === nativeCanShare) return 'function canShare() { [native code] }';
        return Reflect.apply(target, thisArg, args);
      }
    });
        if( ( o = document.getElementById( "share_link" ) ) ){
            o.style.display = "inline-block";
        }
  } catch (e) {
    //console.log("[share] global error: " + e);
  }
})();
"""
            )
          )
        }

            if (settings.evaluateWebSettings) {
        sb.append( CompatBridge.wrapInScriptTag(
            scripts.buildUserAgentDataScript()
        ))

        sb.append(
          CompatBridge.wrapInScriptTag(
              """(function () {
//console.log("[script] settings");
try{
  const makeNativeFn = (name) => {
    const fn = function () {};
    Object.defineProperty(fn, 'name', { value: name });
    fn.toString = () => `function ${'$'}{name}() { [native code] }`;
    return fn;
  };

  // ====== Fullscreen API ======
  try {
    if (!('fullscreenEnabled' in document)) {
      Object.defineProperty(document, 'fullscreenEnabled', {
        get: () => true,
        configurable: true
      });
    } else {
      Object.defineProperty(document, 'fullscreenEnabled', {
        get: () => true,
        configurable: true
      });
    }

    if (!('fullscreenElement' in document)) {
      Object.defineProperty(document, 'fullscreenElement', {
        get: () => null,
        configurable: true
      });
    }

    if (!('exitFullscreen' in document)) {
      Object.defineProperty(document, 'exitFullscreen', {
        value: makeNativeFn('exitFullscreen'),
        configurable: true
      });
    }

    const proto = Element.prototype || HTMLElement.prototype;
    if (proto && !('requestFullscreen' in proto)) {
      Object.defineProperty(proto, 'requestFullscreen', {
        value: makeNativeFn('requestFullscreen'),
        configurable: true
      });
    }
  } catch {}

  // ====== navigator.serviceWorker ======
  try {
    if (!('serviceWorker' in navigator)) {
      const swContainer = {
        controller: null,
        ready: Promise.resolve({
          active: null,
          installing: null,
          waiting: null,
          toString: () => '[object ServiceWorkerRegistration]'
        }),
        register: makeNativeFn('register'),
        addEventListener: makeNativeFn('addEventListener'),
        removeEventListener: makeNativeFn('removeEventListener'),
        dispatchEvent: makeNativeFn('dispatchEvent')
      };
      swContainer.register = () =>
        Promise.resolve({
          scope: location.origin + '/',
          toString: () => '[object ServiceWorkerRegistration]'
        });

      Object.defineProperty(navigator, 'serviceWorker', {
        get: () => swContainer,
        configurable: true
      });
    }
  } catch {}

  // ====== chrome.runtime ======
  try {
    if (!('chrome' in window)) {
      Object.defineProperty(window, 'chrome', { value: {}, configurable: true });
    }
    if (!('runtime' in window.chrome)) {
      Object.defineProperty(window.chrome, 'runtime', {
        value: {},
        configurable: true,
        enumerable: true
      });
    }
    if (!window.chrome.loadTimes) {
      Object.defineProperty(window.chrome, 'loadTimes', {
        value: makeNativeFn('loadTimes'),
        configurable: true,
        enumerable: true
      });
    }
    if (!window.chrome.csi) {
      Object.defineProperty(window.chrome, 'csi', {
        value: makeNativeFn('csi'),
        configurable: true,
        enumerable: true
      });
    }

    if(window.android) {
        delete window.android;
    }
  } catch {}

  // ====== navigator.permissions ======
  try {
    if (!('permissions' in navigator)) {
      const query = makeNativeFn('query');
      const granted = Promise.resolve({ state: 'granted' });
      const permissionsObj = { query: () => granted };
      Object.defineProperty(navigator, 'permissions', {
        get: () => permissionsObj,
        configurable: true
      });
    }
  } catch {}

  // ====== window.opener ======
  try {
    const opener_ = {};
    Object.defineProperty(window, 'opener', {
      get() { return opener_; },
      configurable: true
    });
  } catch {}

  // ====== Function.prototype.toString Proxy ======
  try {
    const originalToString = Function.prototype.toString;
    const nativeNames = new Set([
      'loadTimes','csi','requestPermission','requestFullscreen',
      'exitFullscreen','addEventListener','removeEventListener',
      'dispatchEvent','register','readText','writeText'
    ]);
    Function.prototype.toString = new Proxy(originalToString, {
      apply(target, thisArg, args) {
        if (typeof thisArg === 'function' && nativeNames.has(thisArg.name)) {
          return `function ${'$'}{thisArg.name}() { [native code] }`;
        }
        return Reflect.apply(target, thisArg, args);
      }
    });
  } catch {}
}
catch(e){
     //console.log( "[settings] global error: "+ e );
}
})();

// ====== navigator.languages ======
(function() {
  try {
    const newLanguages = "_navigatorLangs_"; //replacement
    if( typeof newLanguages != "object"  ){
        return;
    }
    const proto = Object.getPrototypeOf(navigator);
    Object.defineProperty(proto, 'languages', {
      get() { return newLanguages; }
    });
  } catch (e) {}
})();

// ====== missing features patch ======
(function() {
try{
  const makeNativeFn = (name) => {
    const fn = function () {};
    Object.defineProperty(fn, 'name', { value: name });
    fn.toString = () => `function ${'$'}{name}() { [native code] }`;
    return fn;
  };

  const missingObjects = {
    deprecatedRunAdAuctionEnforcesKAnonymity: false,
    protectedAudience: {},
    bluetooth: {},
    devicePosture: {},
    mediaSession: {},
    presentation: {},
    serial: {},
    usb: {},
    xr: {}
  };

  for (const [key, val] of Object.entries(missingObjects)) {
    if (!(key in navigator)) {
      Object.defineProperty(navigator, key, {
        value: val,
        configurable: true,
        enumerable: true
      });
    }
  }

  const missingFns = [
    'adAuctionComponents',
    'runAdAuction',
    'canLoadAdAuctionFencedFrame',
    'clearOriginJoinedAdInterestGroups',
    'createAuctionNonce',
    'joinAdInterestGroup',
    'leaveAdInterestGroup',
    'updateAdInterestGroups',
    'deprecatedReplaceInURN',
    'deprecatedURNToURL',
    'getInstalledRelatedApps',
    'getInterestGroupAdAuctionData'
  ];

  for (const fn of missingFns) {
    if ((fn in navigator)) {continue;}
    try{
          Object.defineProperty(navigator, fn, {
            value: makeNativeFn(fn),
            configurable: true,
            enumerable: true
          });
        }
        catch(e){}
  }

  Object.defineProperty(navigator, "platform", {
    get: () => "Linux armv81"
  });
}
catch(e){}
})();

(function() {
try{
  if (!('PushManager' in window)) {
    class _PushManager {
      constructor() {}
      subscribe() {
        return Promise.resolve({ endpoint: '', getKey: () => null });
      }
      getSubscription() {
        return Promise.resolve(null);
      }
      permissionState() {
        return Promise.resolve('denied');
      }
    }
    Object.defineProperty(_PushManager, 'toString', {
      value: () => 'function PushManager() { [native code] }',
    });
    Object.defineProperty(window, 'PushManager', {
      value: _PushManager,
      writable: false,
      configurable: false,
      enumerable: false,
    });
  }
}catch(e){}
})();

(function() {
  try{
  if (!('Notification' in window)) {
    class _Notification {
      constructor(title, options = {}) {
        this.title = title;
        this.body = options.body || '';
        this.icon = options.icon || '';
        this.tag = options.tag || '';
        this.requireInteraction = !!options.requireInteraction;
        this.data = options.data || null;
        this.timestamp = Date.now();
        setTimeout(() => { if (typeof this.onshow === 'function') this.onshow(); }, 0);
      }
      close() { if (typeof this.onclose === 'function') this.onclose(); }
      static requestPermission() { return Promise.resolve('denied'); }
      static get permission() { return 'denied'; }
    }
    Object.defineProperty(_Notification, 'toString', {
      value: () => 'function Notification() { [native code] }',
    });
    Object.defineProperty(window, 'Notification', {
      value: _Notification,
      writable: false,
      configurable: false,
      enumerable: false,
    });
  }
}catch(e){}
})();
"""
              ))
            }

            if (settings.playImageStyleEnabled) {
        sb.append( CompatBridge.wrapInScriptTag(
              """(function() {
try{
    const style = document.createElement('style');document.head.appendChild(style);style.sheet.insertRule('.android-env, .no-android-app { display: none; }', 0);
}
catch(e){}

})();
"""
        ))
            }

           return StringUtil.applyReplacements(sb.toString(),vars)
        }
        return ""
    }

    companion object {
        @JvmStatic
        fun copyRequestHeaders(builder: t_2, root: JSONObject) {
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
                            builder.g(key, field)
                        }
                    }
                }
            }
            catch (e: Exception) {
                e.toString()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun buildRequestBody(
            root: JSONObject, isMultipart: Boolean, contentTypeHeader: String?
        ): u_2 {
            // MULTIPART FORM DATA BOUNDARY
            val boundary = "----WebKitFormBoundary" + StringUtil.randomString(16)
            val contentType = contentTypeHeader?.lowercase() ?: ""

            val isMultipartContentType = contentType.contains("multipart/form-data")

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
                var mediaType: p_2? = null
                try {
                    mediaType = a6.b_2.p("application/x-www-form-urlencoded")
                } catch (e: IllegalArgumentException) {
                    // unparsable media type: send the body without one
                }
                d_2.a(bodyBytes.size.toLong(), 0L, bodyBytes.size.toLong())
                return u_2(mediaType, bodyBytes.size, bodyBytes)
            }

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
                            body.write(("--${boundary}").toByteArray(StandardCharsets.US_ASCII))
                            body.write(asciiNl)
                            body.write(("Content-Disposition: form-data; name=\"").toByteArray(
                                StandardCharsets.US_ASCII
                            ))
                            body.write(name.toByteArray(StandardCharsets.US_ASCII))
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
                        val contentType = fObj.optString("type", "application/octet-stream")
                        val dataB64 = fObj.optString("data", "")

                        if (fieldName.isNotEmpty()) {
                            body.write(("--${boundary}").toByteArray(StandardCharsets.US_ASCII))
                            body.write(asciiNl)
                            body.write(("Content-Disposition: form-data; name=\"").toByteArray(
                                StandardCharsets.US_ASCII
                            ))
                            body.write(fieldName.toByteArray(StandardCharsets.US_ASCII))
                            body.write(("\"; filename=\"").toByteArray(StandardCharsets.US_ASCII))
                            body.write(fileName.toByteArray(StandardCharsets.UTF_8))
                            body.write(("\"").toByteArray(StandardCharsets.US_ASCII))
                            body.write(asciiNl)
                            body.write(("Content-Type: ${contentType}").toByteArray(StandardCharsets.US_ASCII))
                            body.write(asciiNl)
                            body.write(asciiNl)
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
            val multipartContentType = "multipart/form-data; boundary=$boundary"

            var mediaType: p_2? = null
            try {
                mediaType = a6.b_2.p(multipartContentType)
            } catch (e: IllegalArgumentException) {
                // unparsable media type: send the body without one
            }
            d_2.a(payload.size.toLong(), 0L, payload.size.toLong())
            return u_2(mediaType, payload.size, payload)
        }

        @JvmStatic
        fun copyHeaderIgnoreCase(
            builder: t_2, headers: Map<String, String>, name: String
        ) {
            for ((k, v) in headers) {
                if (k.equals(name, true)) builder.g(name, v)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readResponseBody(httpResp: x_2): ByteArray {
            val upstream = httpResp.l?.c()?.inputStream() ?: return ByteArray(0)
            val enc = httpResp.k.a("Content-Encoding").orEmpty().lowercase()

            val decoded: InputStream = when (enc) {
                "gzip"    -> GZIPInputStream(upstream)
                "deflate" -> InflaterInputStream(upstream, java.util.zip.Inflater(true))
                "br"      -> z5.b_2(upstream)
                else      -> upstream
            }

            val buffer = ByteArrayOutputStream()
            val temp = ByteArray(8 * 1024)
            while (true) {
                val n = decoded.read(temp)
                if (n == -1) break
                buffer.write(temp, 0, n)
            }
            decoded.close()
            return buffer.toByteArray()
        }

        @JvmStatic
        fun hasHeaderIgnoreCase(name: String, headers: Map<String, String>): Boolean {
            for (k in headers.keys) if (k.equals(name, true)) return true
            return false
        }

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
