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

import web.HeaderHelper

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
        var version = (target as HeaderHelper).browserVersion()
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
}
