package app.compat

import android.app.Activity
import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.webkit.WebView

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.n0_2
import androidx.lifecycle.p0_2
import androidx.lifecycle.s0_2
import androidx.lifecycle.v0_2
import androidx.work.impl.WorkDatabase

import g.l0_2

import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

import app.io.f2_2
import app.io.x2_2

import n0.n1_2
import n0.q1_2

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

import p1.g1_2
import p1.i0
import p1.j0_2

import t0.w0_2
import t0.x0_2

import useragent.HeaderHelper

open class CompatBridge : d2.b_2, e2.o, v0_2, f2_2, k.l_2, l.n_2, n0.c_2, g1_2, u1.c_2, n0.p_2 {

    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    companion object {
        /** Wraps the given script in a script tag that removes itself from the document once it has run. */
        @JvmStatic
        fun wrapSelfRemovingScript(script: String?): String =
            "<script>" +
                    script +
                    "try{var me = document.currentScript;if(me && me.parentNode){me.parentNode.removeChild(me);}}catch(e){}" +
                "</script>"
    }

    /**
     * Any variant not listed stores a default array of three language codes.
     */
    constructor(variant: Int) {
        when (variant) {
            15 -> target = LinkedHashSet<Any?>()
            // API 26 and above gets o0.f_2, and lower levels get o0.e_2.
            18 -> target = if (Build.VERSION.SDK_INT >= 26) o0.f_2(this) else o0.e_2(this)
            24 -> target = AtomicInteger(0)
            25 -> target = a5.t_2(x0_2.b)
            else -> target = arrayOf("ru", "lv", "en")
        }
    }

    constructor(activity: Activity) {
        target = HeaderHelper(activity, 10)
    }

    constructor(data: ClipData, source: Int) {
        target = ContentInfo.Builder(data, source)
    }

    constructor()

    override fun a(): Array<String>? {
        val notNullTarget = target as WebViewProviderFactoryBoundaryInterface
        return notNullTarget.getSupportedFeatures()
    }

    override fun d(flags: Int) {
        (target as ContentInfo.Builder).setFlags(flags)
    }

    override fun b(uri: Uri?) {
        (target as ContentInfo.Builder).setLinkUri(uri)
    }

    override fun build(): n0.g_2 {
        return n0.g_2(HeaderHelper((target as ContentInfo.Builder).build()))
    }

    /**
     * The provider object crosses the support-library boundary and is cast back to the boundary
     * interface by reflection, not by a plain Kotlin cast.
     */
    override fun createWebView(webView: WebView?): WebViewProviderBoundaryInterface? {
        val notNullTarget = target as WebViewProviderFactoryBoundaryInterface
        val webViewProviderBoundaryInterface =
            BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                WebViewProviderBoundaryInterface::class.java,
                notNullTarget.createWebView(webView)
            )
        return webViewProviderBoundaryInterface
    }

    /**
     * Drops every pending hover callback, then schedules one for the menu after the matching
     * entry. Nothing is scheduled if the menu is not in the list.
     */
    override fun e(menu: k.n_2?, item: k.p_2?) {
        val notNullTarget = target as k.h
        val handler: Handler = notNullTarget.k_3
        handler.removeCallbacksAndMessages(null)
        val arrayList: ArrayList<*> = notNullTarget.m
        val size = arrayList.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            val info = arrayList[index] as k.g_2
            if (menu === info.b) {
                break
            }
            index++
        }
        if (index == -1) return
        val index1 = index + 1
        // For the last entry, null is passed as the next info.
        val nextInfo: k.g_2? = if (index1 < arrayList.size) arrayList[index1] as k.g_2 else null
        // Delayed by the hover timeout; the menu is the token so a later hover exit can cancel it
        handler.postAtTime(k.f_2(this, nextInfo, item, menu, 0), menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * Left edge minus the stored decoration inset and the left margin. For example, left 50, inset
     * 8 and margin 4 give 38.
     */
    override fun f(view: View): Int {
        val layoutParams = view.layoutParams as j0_2
        return view.left - (view.layoutParams as j0_2).b.left - layoutParams.leftMargin
    }

    /**
     * Cancels only the callbacks posted with this menu as token.
     */
    override fun g(menu: k.n_2?, item: MenuItem?) {
        (target as k.h).k_3.removeCallbacksAndMessages(menu)
    }

    override fun getProfileStore(): ProfileStoreBoundaryInterface? {
        val notNullTarget = target as WebViewProviderFactoryBoundaryInterface
        val profileStoreBoundaryInterface =
            BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                ProfileStoreBoundaryInterface::class.java,
                notNullTarget.getProfileStore()
            )
        return profileStoreBoundaryInterface
    }

    override fun getStatics(): StaticsBoundaryInterface? {
        val notNullTarget = target as WebViewProviderFactoryBoundaryInterface
        val staticsBoundaryInterface =
            BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                StaticsBoundaryInterface::class.java,
                notNullTarget.getStatics()
            )
        return staticsBoundaryInterface
    }

    /**
     * Each registered listener is asked in order and the first that handles the item wins. The
     * fallback callback is consulted only when none of them handles it.
     */
    override fun h(menu: k.n_2?, item: MenuItem): Boolean {
        val listener = (target as ActionMenuView).F
        if (listener != null) {
            val toolbar = (listener as CompatBridge).target as Toolbar
            val iterator = (toolbar.L.h_2 as CopyOnWriteArrayList<*>).iterator()
            var handled: Boolean
            while (true) {
                if (!iterator.hasNext()) {
                    val callback: x2_2? = toolbar.N
                    handled = if (callback != null) (callback as l0_2).a.e.onMenuItemSelected(0, item) else false
                    break
                }
                if ((iterator.next() as n0_2).a.o(item)) {
                    handled = true
                    break
                }
            }
            if (handled) {
                return true
            }
            return false
        }
        return false
    }

    override fun i(view: View?, insets: q1_2): q1_2 {
        val insetsImpl: n1_2 = insets.a
        val notNullTarget = target as CoordinatorLayout
        // Work happens only when the insets actually changed, which avoids a relayout on every
        // identical dispatch.
        if (!Objects.equals(notNullTarget.s, insets)) {
            notNullTarget.s = insets
            notNullTarget.t = insets.d() > 0
            // The view skips drawing only when d() is not positive and there is no background to
            // paint.
            notNullTarget.setWillNotDraw(!notNullTarget.t && notNullTarget.background == null)
            if (!insetsImpl.m()) {
                val childCount = notNullTarget.childCount
                for (i in 0 until childCount) {
                    val child: View = notNullTarget.getChildAt(i)
                    if (child.fitsSystemWindows && (child.layoutParams as z.d_2).a != null && insetsImpl.m()) {
                        break
                    }
                }
            }
            notNullTarget.requestLayout()
        }
        return insets
    }

    override fun j(): Int {
        return (target as i0).E()
    }

    override fun k(menu: k.n_2?) {
        (target as ActionMenuView).A?.k(menu)
    }

    /**
     * Every initializer is scanned. Any class match yields a new p0_2, and no match throws.
     */
    override fun l(modelClass: Class<*>, extras: f1.c_2?): s0_2 {
        var viewModel: p0_2? = null
        val notNullTarget = target as Array<f1.d_2>
        for (initializer in notNullTarget) {
            if (initializer.a == modelClass) {
                viewModel = p0_2()
            }
        }
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class " + modelClass.name)
        }
        return viewModel
    }

    override fun m(): Int {
        val layoutManager = target as i0
        return layoutManager.n - layoutManager.F()
    }

    override fun n(): String {
        val text = target as String
        return text
    }

    override fun o(database: v1.b_2?) {}

    /**
     * A p3.j_2 is returned unchanged. Anything else is wrapped with the negated i() of the target.
     */
    fun p(element: p3.d_2?): p3.d_2? {
        if (element is p3.j_2) {
            return element
        }
        return p3.b_2(-(target as p3.i).i(), element)
    }

    fun q(index: Int): o0.d_2? {
        return null
    }

    fun r(index: Int): o0.d_2? {
        return null
    }

    override fun s(index: Int): View? {
        return (target as i0).u(index)
    }

    override fun setExtras(extras: Bundle?) {
        (target as ContentInfo.Builder).setExtras(extras)
    }

    /**
     * The sentinel value is reported as null.
     */
    fun t(): w0_2? {
        val state = target as a5.t_2
        val value = a5.t_2.j.get(state)
        return (if (value === b5.j_2.a) null else value) as w0_2?
    }

    /**
     * Right edge plus the stored decoration inset and the right margin. For example, right 200,
     * inset 8 and margin 4 give 212.
     */
    override fun u(view: View): Int {
        val layoutParams = view.layoutParams as j0_2
        return view.right + (view.layoutParams as j0_2).b.right + layoutParams.rightMargin
    }

    /** Builds a script that exposes a Chrome-like navigator.userAgentData to pages. */
    fun buildUserAgentDataScript(): String {
        // The whole script runs inside one IIFE with a try/catch, so any failure while defining
        // the property leaves the page's navigator untouched instead of throwing into page code.
        val builder = StringBuilder("(function () {  //console.log(\"[script] uaData\");\n  'use strict';  try {")
        var version = (target as HeaderHelper).getChromeVersion()
        // A null or empty browser version falls back to a fixed full version, so the brand lists
        // never carry an empty version string.
        if (version == null || version.isEmpty()) {
            version = "141.0.7390.71"
        }
        val majorVersion = HeaderHelper.majorVersion(version)
        val model: String? = Build.MODEL
        // Double quotes in the model are backslash-escaped because the model is spliced into a
        // double-quoted JavaScript string literal.
        val escapedModel = (model ?: "").replace("\"", "\\\"")
        var release: String? = Build.VERSION.RELEASE
        if (release == null) {
            release = "13"
        }
        // A release without a dot is padded to three parts, e.g. "13" becomes "13.0.0". A release
        // that already has a dot is kept as is.
        val platformVersion = if (!release.contains(".")) release + ".0.0" else release
        val defaults = StringBuilder("const defaults = {  brands: [    { brand: \"Google Chrome\", version: \"")
        defaults.append(majorVersion)
        defaults.append("\" },    { brand: \"Not?A_Brand\", version: \"8\" },    { brand: \"Chromium\", version: \"")
        defaults.append(majorVersion)
        defaults.append("\" }  ],  fullVersionList: [    { brand: \"Google Chrome\", version: \"")
        defaults.append(version)
            .append("\" },    { brand: \"Not?A_Brand\", version: \"8.0.0.0\" },    { brand: \"Chromium\", version: \"")
            .append(version)
            .append("\" }  ],  uaFullVersion: \"")
        defaults.append(version).append("\",  model: \"").append(escapedModel).append("\",  platformVersion: \"")
        // Page-supplied window.__CHROMIUM_UA fields override the defaults key by key.
        // getHighEntropyValues always returns brands, mobile and platform plus any requested
        // hints, emitted in FIELD_ORDER. Unknown hints are ignored. Brand versions are cut to
        // their major part, e.g. "141.0.7390.71" becomes "141".
        return builder.append(defaults.append(platformVersion)
                .append("\",  architecture: \"\",  bitness: \"\",  wow64: false,  mobile: true,  platform: \"Android\"};")
                .toString())
                .append("    const cfg = Object.assign({}, defaults, (window.__CHROMIUM_UA || {}));    const FIELD_ORDER = [      \"architecture\",      \"bitness\",      \"brands\",      \"fullVersionList\",      \"mobile\",      \"model\",      \"platform\",      \"platformVersion\",      \"uaFullVersion\",      \"wow64\"    ];    const uaData = {      brands: cfg.brands.map(b => ({ brand: b.brand, version: b.version.split('.')[0] })),      mobile: cfg.mobile,      platform: cfg.platform,      async getHighEntropyValues(hints) {        const all = {          architecture: cfg.architecture,          bitness: cfg.bitness,          brands: cfg.brands.map(b => ({ brand: b.brand, version: b.version.split('.')[0] })),          fullVersionList: cfg.fullVersionList,          mobile: cfg.mobile,          model: cfg.model,          platform: cfg.platform,          platformVersion: cfg.platformVersion,          uaFullVersion: cfg.uaFullVersion,          wow64: cfg.wow64        };        const baseFields = [\"brands\", \"mobile\", \"platform\"];        const requested = Array.isArray(hints) ? hints : [];        const resultKeys = [...new Set([...baseFields, ...requested])];        const result = {};        for (const key of FIELD_ORDER) {          if (resultKeys.includes(key)) {            result[key] = all[key];          }        }        return result;      }    };    Object.setPrototypeOf(uaData, { [Symbol.toStringTag]: \"NavigatorUAData\" });    Object.defineProperty(Object.getPrototypeOf(navigator), \"userAgentData\", {      configurable: true,      enumerable: true,      get() { return uaData; }    });  } catch (e) {  }})();")
                .toString()
    }

    /**
     * Hands out the next job id under a class-wide lock, so concurrent callers in this process
     * never read the same stored value.
     */
    fun x(maxId: Int): Int {
        var id = 0
        synchronized(CompatBridge::class.java) {
            val database = target as WorkDatabase
            // The read and the increment run in one transaction. The finally block always ends the
            // transaction, even when the read or write throws.
            database.c()
            var current = 0
            try {
                val stored: Long? = database.j().l("next_job_scheduler_id")
                id = 0
                current = stored?.toInt() ?: 0
                // Wrap around before overflowing
                val next = if (current == Int.MAX_VALUE) 0 else current + 1
                // The stored value is advanced before range checking, so the returned id is the
                // value read, not the value written.
                database.j().r(n2.c_2("next_job_scheduler_id", next))
                database.h()
            } finally {
                database.f()
            }
            // An out-of-range value is not returned. The result stays 0 and the counter restarts
            // at 1. For example, with maxId = 100 and stored value 101, this returns 0 and stores
            // 1. A negative value, which the wrap cannot produce, is handled the same way.
            if (current >= 0 && current <= maxId) {
                id = current
            } else {
                (target as WorkDatabase).j().r(n2.c_2("next_job_scheduler_id", 1))
            }
        }
        return id
    }

    fun y(action: Int, arg: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * Lock-free update. It re-reads the state and retries until the compare-and-set in c succeeds,
     * so a racing writer causes another pass rather than a lost update.
     */
    fun z(newState: w0_2) {
        val state = target as a5.t_2
        var current: Any?
        var update: Any?
        do {
            // The shared sentinel stands for "no value" and is mapped to null here. It is restored
            // before the compare-and-set so the comparison uses the exact object that was stored.
            current = a5.t_2.j.get(state)
            update = b5.j_2.a
            if (current === update) {
                current = null
            }
            var next = current as w0_2?
            if (if (next is t0.p0_2) false else next != x0_2.b) {
                if (next !is t0.d_2) {
                    if (next !is t0.n0_2) {
                        throw a4.c_2()
                    }
                } else if (newState.a > next.a) {
                    next = newState
                }
            } else {
                next = newState
            }
            if (current == null) {
                current = update
            }
            if (next != null) {
                update = next
            }
        } while (!state.c(current, update))
    }

    /** bridge.js: the page side of the message channel; AndroidBridge.send posts to the app and _on receives its messages. */
    fun buildBridgeScript(): String =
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

    /** ajaxProxy.js: XMLHttpRequest sent through the bridge as httpUpload, answered by httpProgress and httpResult. */
    fun buildAjaxProxyScript(): String =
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

    /** formProxy.js: form submits sent through the bridge as httpUpload, rendered into the WebView. */
    fun buildFormProxyScript(): String =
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

    /** Marks fetch() requests with X-Requested-By: fetch, so the proxy does not inject scripts into them. */
    fun buildFetchProxyScript(): String =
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

    /** share.js: navigator.share through the bridge, added without reordering navigator's keys. */
    fun buildShareBridgeCodeHidden(): String =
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

    /** share.js: navigator.share through the bridge, listed among navigator's keys, and the page's share link shown. */
    fun buildShareBridgeCode(): String =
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

    /** settings.js: browser features that the WebView lacks, and navigator.languages from the injection map. */
    fun buildWebViewSettingsCode(): String =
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

    /** Hides the elements meant only outside the app (android-env, no-android-app) with a style rule. */
    fun buildPlayStyleCode(): String =
        """(function() {
try{
    const style = document.createElement('style');document.head.appendChild(style);style.sheet.insertRule('.android-env, .no-android-app { display: none; }', 0);
}
catch(e){}

})();
"""

    /** menu.js: tells the app while a sideways-scrolling menu is touched, so pull to refresh stays off. */
    fun buildFunctionsScript(): String =
        """// ===== menu.js =====
(function() {
  try {
    if (typeof AndroidBridge === "undefined") return;
    const scrollsSideways = (el) => {
      for (; el && el !== document.body; el = el.parentElement) {
        const o = getComputedStyle(el).overflowX;
        if ((o === "auto" || o === "scroll") && el.scrollWidth > el.clientWidth) return true;
      }
      return false;
    };
    let scrolling = false;
    document.addEventListener("touchstart", (e) => {
      if (scrollsSideways(e.target)) { scrolling = true; AndroidBridge.send("menu_scroll_start"); }
    }, { passive: true });
    const end = () => { if (scrolling) { scrolling = false; AndroidBridge.send("menu_scroll_end"); } };
    document.addEventListener("touchend", end, { passive: true });
    document.addEventListener("touchcancel", end, { passive: true });
  } catch (e) {}
})();
"""

    /** alert.js: page alerts are shown by the app's alert dialog. */
    fun buildAlertBlockScript(): String =
        """// ===== alert.js =====
(function() {
  try {
    if (typeof AndroidBridge === "undefined") return;
    window.alert = function alert(message) { AndroidBridge.send("alert", String(message)); };
  } catch (e) {}
})();
"""

    /** fullScreen.js: full screen and HD image views hide the banner and pull to refresh. */
    fun buildFullScreenWebFunctions(): String =
        """// ===== fullScreen.js =====
(function() {
  try {
    if (typeof AndroidBridge === "undefined") return;
    window.AndroidStatusBar = { hide: () => AndroidBridge.send("statusbar_hide"), show: () => AndroidBridge.send("statusbar_show") };
    window.AndroidHdImage = { open: () => AndroidBridge.send("hd_image_open"), close: () => AndroidBridge.send("hd_image_close") };
    document.addEventListener("fullscreenchange", () => AndroidBridge.send(document.fullscreenElement ? "statusbar_hide" : "statusbar_show"));
  } catch (e) {}
})();
"""

    /** Store links of the page open in the store app. */
    fun buildPlayCodeNative(): String =
        """(function() {
  try {
    const toMarket = () => document.querySelectorAll('a[href*="play.google.com/store/apps/details"]').forEach(a => {
      a.href = "market://details" + a.href.substring(a.href.indexOf("?"));
    });
    if (document.readyState === "loading") document.addEventListener("DOMContentLoaded", toMarket); else toMarket();
  } catch (e) {}
})();
"""

    /** Marks the page as shown inside the app, before the page's own scripts run. */
    fun buildInternalJsScript(): String =
        """(function() {
  try { document.documentElement.classList.add("android-app"); } catch (e) {}
})();
"""
}
