/*
 * Runnable that uses a kind code to pick one of seven tasks, applied to two stored objects. The
 * tasks are: adding a back-gesture observer, forwarding a config update, applying a Typeface,
 * running a task and then calling an executor's a(), writing cookies for a URL, loading a URL in a
 * WebView, and reading the advertising ID and posting the result through a Handler. Each case
 * casts g and h to the types it expects, so a mismatched kind throws ClassCastException.
 */
package androidx.activity;

import android.graphics.Typeface;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.RemoteConfigKt$configUpdates$1$registration$1;

import java.util.List;

import lv.ss.m.ss;
import app.webview.MenuActionRunnable;

public final class k_2 implements Runnable {
    public final int f;
    public final Object g;
    public final Object h;

    public k_2(int kind, Object first, Object second) {
        this.f = kind;
        this.g = first;
        this.h = second;
    }

    @Override
    public final void run() {
        // Both stored objects are read once. In every case g is the first operand and h is the
        // second.
        int kind = this.f;
        Object obj = this.h;
        Object obj2 = this.g;
        switch (kind) {
            case 0:
                androidx.fragment.app.e0_2 activity = (androidx.fragment.app.e0_2) obj2;
                d0 onBackPressedDispatcher = (d0) obj;
                // Adds an f_2 to the activity's field f. The dispatcher is only wired to the
                // platform back dispatcher when ON_CREATE reaches that observer.
                activity.f.a(new f_2(onBackPressedDispatcher, activity));
                return;
            case 1:
                RemoteConfigKt$configUpdates$1$registration$1.a((z4.r_2) obj2, (ConfigUpdate) obj);
                return;
            case 2:
                e0.b_2 metadata = (e0.b_2) obj2;
                Typeface tf = (Typeface) obj;
                metadata.h(tf);
                return;
            case 3:
                g.p_2 executor = (g.p_2) obj2;
                Runnable runnable = (Runnable) obj;
                executor.getClass();
                // The finally block calls executor.a() whether or not the runnable throws. An
                // exception from the runnable still propagates after a() runs.
                try {
                    runnable.run();
                    return;
                } finally {
                    executor.a();
                }
            case 4:
                List cookies = (List) obj2;
                String url = (String) obj;
                CookieManager cookieManager = CookieManager.getInstance();
                // Each string is set against the same URL. An empty list sets nothing, but the
                // flush below still runs.
                for (String e : (List<String>) cookies) {
                    cookieManager.setCookie(url, e);
                }
                // Flushing writes the cookies set above to persistent storage.
                cookieManager.flush();
                return;
            case 5:
                String pageUrl = (String) obj2;
                WebView webView = (WebView) obj;
                // Any Throwable from loadUrl is swallowed, and the task simply returns.
                try {
                    webView.loadUrl(pageUrl);
                    return;
                } catch (Throwable th) {
                    return;
                }
            default:
                ss mainActivity = (ss) obj2;
                Handler handler = (Handler) obj;
                String id = null;
                try {
                    // Any Exception, or a null Info, leaves id as null.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mainActivity.getApplicationContext());
                    if (adInfo != null) {
                        id = adInfo.getId();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The post happens in every outcome, so MenuActionRunnable can receive a null id.
                handler.post(new MenuActionRunnable(mainActivity, id));
                return;
        }
    }
}
