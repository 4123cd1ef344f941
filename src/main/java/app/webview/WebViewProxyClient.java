/*
 * Decides how a WebView loads each link and resource, based on remote settings. Link clicks reach
 * shouldOverrideUrlLoading. It passes dial, mail, SMS, PDF and non-local links to other apps. For
 * local links it records the path, counts ad hits and tracks analytics, then rebuilds the JS
 * replacement map and loads the URL itself. When proxying is on, shouldInterceptRequest sends GET
 * and HEAD requests outside the no-proxy pattern through WebResourceProxy, using currentUrl and
 * jsReplacements. On commit, injectScripts joins the enabled scripts, substitutes the random
 * bridge name and keys, and posts one end of a fresh message channel to the page.
 */
package app.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.ByteArrayInputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.compat.CompatBridge;
import app.io.WebResourceProxy;
import manager.AppManager;
import useragent.HeaderHelper;
import webview.SessionState;
import ui.NavigationUi;

import lv.ss.m.R;
import lv.ss.m.mscSwipeRefreshLayout;
import lv.ss.m.ss;

public final class WebViewProxyClient extends WebViewClient {

    // формирование скриптов
    public final CompatBridge scriptBuilder;

    // тут все заголовки которые конкретно будем подставлять в запрос
    public final HashMap extraHeaders = new HashMap();
    /**
     * Remote feature flags. shouldUseFirstPageOnly() switches the client to showing only the
     * bundled local page, which turns off proxying, most per-page script injection and the path
     * exclusion check.
     */
    public final RemoteSettings settings;
    public final Activity activity;
    public final AdManager adManager;
    public final ss host;

    public final SessionState navState;
    public final mscSwipeRefreshLayout refreshLayout;
    public final AppManager analytics;
    /**
     * Updated by page start, commit, finish and local link clicks. It is volatile because
     * shouldInterceptRequest reads it on WebView's background thread and hands it to the proxy.
     */
    public volatile String currentUrl = "";
    public final HeaderHelper urlHelper;
    /**
     * resolveRequestPath reads this instance's target as a String array of path names and joins
     * them into a regex alternation.
     */
    public final CompatBridge pathPatterns;
    /**
     * Unmodifiable placeholder-to-value map built by initInjectionMap. It stays null until the
     * first local link click and is used both for injected scripts and by the request proxy.
     */
    public Map<String, String> jsReplacements;
    // переменные для JS сообщений
    public String injectedScript;
    public final DialogHost dialogHost;
    public final String proxyBaseUrl;
    /**
     * The app's end of the current message channel; it is closed and replaced on each committed
     * local page.
     */
    public WebMessagePort messagePort;
    public final WebResourceProxy requestProxy;
    /**
     * Each call to initInjectionMap regenerates these as 32-character random strings, so every
     * local link click gets a fresh bridge name and fresh keys.
     */
    public String bridgeName;
    /**
     * Comma-separated names of the added scripts. Each name is prefixed with ", ", so a non-empty
     * value starts with a separator, e.g. ", bridge.js, menu.js".
     */
    public String injectedScriptNames;
    public String bridgeKey;
    /**
     * Prefixes the setup message that carries port1 to the page in injectScripts.
     */
    public String setupKey;

    /**
     * Stores the collaborators and builds the helpers. The same settings object feeds both this
     * client and the request proxy.
     */
    public WebViewProxyClient(
            ss host,
            ss activity,
            ActivityRemoteSettings settings,
            mscSwipeRefreshLayout refreshLayout,
            SessionState navState,
            DialogHost dialogHost,
            AdManager adManager,
            AppManager analytics,
            String proxyBaseUrl
    ) {
        this.host = host;
        this.activity = activity;
        this.settings = settings;
        this.refreshLayout = refreshLayout;
        this.navState = navState;
        this.dialogHost = dialogHost;
        this.adManager = adManager;
        this.analytics = analytics;
        this.proxyBaseUrl = proxyBaseUrl;

        this.pathPatterns = new CompatBridge(7);
        this.urlHelper = new HeaderHelper(activity, 10);
        this.requestProxy = new WebResourceProxy(activity, settings);
        this.scriptBuilder = new CompatBridge(activity);
    }

    // === Определяет, является ли URL локальным ===
    public final boolean isLocalUrl(String url) {
        // Null is treated as an empty string so the regex checks always get a value.
        if (url == null) url = "";

        // 1. Обычный локальный файл
        if (url.equalsIgnoreCase("file:///android_asset/local/lv.html")) {
            return true;
        }

        // Local means the domain pattern is found anywhere in the URL (find, not a full match).
        // Outside first-page-only mode, the path must also not match the exclusion pattern. Both
        // patterns are compiled on every call.
        String domainsPattern = activity.getString(R.string.local_domains_pattern);
        Pattern p = Pattern.compile(domainsPattern);
        Matcher m = p.matcher(url);

        if (!m.find()) return false;
        // In first-page-only mode any domain match counts as local, without a path check.
        if (settings.shouldUseFirstPageOnly()) return true;

        // 2. Вычленяем path
        String path = Uri.parse(url).getPath();
        // A URL with no path, such as scheme and host alone, is checked as "/" so the exclusion
        // pattern sees the root.
        if (path == null || path.isEmpty()) path = "/";

        // 3. Проверяем путь
        String exclude = activity.getString(R.string.newIntentLocalPathPattern);
        Pattern p2 = Pattern.compile(exclude);
        Matcher m2 = p2.matcher(path);

        // A path matching the exclusion pattern makes an otherwise local URL external, so
        // shouldOverrideUrlLoading opens it in another app.
        if (m2.find()) return false;

        return true;
    }

    /**
     * Returns true when the www-domain pattern is found anywhere in the URL, with null counted as
     * empty. The result picks the www or mobile toolbar mode and the analytics event name.
     */
    public final boolean isWwwUrl(String url) {
        if (url == null) url = "";

        String domainsPattern = activity.getString(R.string.www_domains_pattern);
        Pattern p = Pattern.compile(domainsPattern);
        Matcher m = p.matcher(url);

        if (m.find()) return true;

        return false;
    }

    /**
     * Rebuilds jsReplacements from fresh random bridge values, the no-proxy domain pattern, the
     * page language and a JS array literal of preferred locales.
     */
    public final void initInjectionMap( String aInjectLang )
    {
        this.bridgeName = StringUtil.randomString( 32 );
        this.bridgeKey = StringUtil.randomString( 32 );
        this.setupKey = StringUtil.randomString( 32 );

        // Turns the no-proxy domain resource into the pattern string that replaces the
        // "google.com" placeholder in scripts.
        String proxyNo = urlHelper.parseNoProxyDomains( activity.getString( R.string.no_proxy_domains ) );

        if( aInjectLang == null ){
            // A null path prefix falls back to "lv" for the AndroidLang value.
            aInjectLang = "lv";
        }

        // === Получаем список locale текущего устройства ===
        LocaleList systemLocales = urlHelper.activity.getResources().getConfiguration().getLocales();

        List<String> readableLocales = new ArrayList<>(); // langCountry (e.g., en-US)
        List<String> baseLanguages = new ArrayList<>();   // только base language (e.g., en)

        // Keeps device order and drops duplicates. A locale with a country also adds its base
        // language to a second list; a bare language goes only into the first list.
        for (int i = 0; i < systemLocales.size(); i++) {
            Locale locale = systemLocales.get(i);
            String lang = locale.getLanguage();
            String country = locale.getCountry();

            // full tag (en-US)
            String readable = country.isEmpty() ? lang : (lang + "-" + country);
            if (!readableLocales.contains(readable)) readableLocales.add(readable);
            if (country.isEmpty() == false && !baseLanguages.contains(lang)) baseLanguages.add(lang);

        }

        // Full tags come first, then the base languages (reversed when there is more than one),
        // then en-US and en if absent. Example: device locales en-GB and de-DE give en-GB, de-DE,
        // de, en, en-US.
        List<String> locales = new ArrayList<>();
        locales.addAll(readableLocales);
        //Add additional languages
        if(baseLanguages.size() > 1) Collections.reverse(baseLanguages);
        locales.addAll(baseLanguages);
        //Add english fallback
        if(locales.contains("en-US") == false) locales.add("en-US");
        if(locales.contains("en") == false) locales.add("en");

        // Produces a JS array literal such as ['lv-LV','lv','en-US','en']. It replaces the
        // "_navigatorLangs_" placeholder, including its double quotes, so the script gets an array
        // instead of a string.
        StringBuilder sb = new StringBuilder("['");
        sb.append(TextUtils.join("','", locales)).append("']");

        // A null key or value throws NullPointerException and a repeated key throws
        // IllegalArgumentException. On either throw the previous jsReplacements stays assigned,
        // although the bridge fields above have already changed.
        Map.Entry[] entries = new Map.Entry[6];
        entries[0] = new AbstractMap.SimpleEntry<String, String>("AndroidBridge"                , this.bridgeName);
        entries[1] = new AbstractMap.SimpleEntry<String, String>("Android_Bridge_KEY"           , this.bridgeKey );
        entries[2] = new AbstractMap.SimpleEntry<String, String>("Android_Bridge_Setup_KEY"     , this.setupKey);
        entries[3] = new AbstractMap.SimpleEntry<String, String>("AndroidLang"                  , aInjectLang);
        entries[4] = new AbstractMap.SimpleEntry<String, String>("google.com"                   , proxyNo);
        entries[5] = new AbstractMap.SimpleEntry<String, String>("\"_navigatorLangs_\""         , sb.toString());

        Map<String, String> replacements = new HashMap<>(6);
        for (int i=0;i<6;i++) {
            Map.Entry<String, String> entry = entries[i];
            String key = entry.getKey();
            if(key==null) throw new NullPointerException();
            String value = entry.getValue();
            if(value == null) throw new NullPointerException();
            String prevVal = replacements.put(key, value);
            if(prevVal != null) throw new IllegalArgumentException("duplicate key: "+key);
        }

        // Each call swaps in a whole new unmodifiable map, so readers such as the request proxy
        // never see a partly built one.
        this.jsReplacements = Collections.unmodifiableMap(replacements);
    }

    // ===================== helpers / формирование HTTP-запроса и URL =====================
    public final String resolveRequestPath(String url, SessionState navState) {
        String[] paths = (String[]) this.pathPatterns.target;
        String reRequestPath = navState.getPathPrefix();
        if(url != null && this.isLocalUrl( url )) {
            String baseUrl = this.urlHelper.extractBaseUrl( url );
            String reRequestPathRegex = "^" + baseUrl + "/(msg/|)(" + TextUtils.join("|", paths) + ")/";
            Pattern p = Pattern.compile(reRequestPathRegex);
            Matcher m = p.matcher(url);
            if (m.find()) {
                reRequestPath = m.group(2);
            }
        }

        return reRequestPath;
    }

    public final String withLocalePath(String fullUrl, String localePath) {
        String apiBaseUrl = this.urlHelper.extractBaseUrl( fullUrl );
        if(fullUrl.equals( apiBaseUrl + "/" )){
            fullUrl = apiBaseUrl + "/" + localePath + "/";
        }

        return fullUrl;
    }

    public final void shareText(String subject, String text) {
        // Null subject and text become empty strings, and empty text shares nothing.
        if (text == null) {
            text = "";
        }

        if (subject == null) {
            subject = "";
        }

        if (!text.isEmpty()) {
            try {
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT", text.replaceFirst("://m.", "://www."));
                shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
                this.activity.startActivity(Intent.createChooser(shareIntent, "Share"));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public final void injectScripts(WebView view, String url) {
        // onPageCommitVisible routes through this method, so the superclass commit handler is
        // called here. currentUrl is updated even for non-local pages before the early return.
        super.onPageCommitVisible(view, url);

        currentUrl = url;
        // Скрипты и канал сообщений — только для своих страниц
        if (!isLocalUrl(url)) {
            return;
        }

        // Scripts run only when evaluation is on and first-page-only mode is off. The message
        // channel below is still set up for every local page.
        if (settings.evaluateJavascript && !settings.shouldUseFirstPageOnly()) {
            // Собираем скрипты в одну строку
            this.injectedScript = "";
            injectedScriptNames = "";

            // Хелпер для списка названий
            Consumer<String> addName = nameOnly -> injectedScriptNames = injectedScriptNames + ", " + nameOnly;

            // === PlayMarket ===
            if (settings.playImageStyleEnabled && !(settings.useProxyHeadScript && settings.useProxy)) {
                // скрываем элементы с классом "android-env"
                this.injectedScript += this.scriptBuilder.buildPlayStyleCode();
            }
            if (settings.playImageEnabled) {
                if (settings.playImageStyleEnabled) {
                    this.injectedScript += this.scriptBuilder.buildPlayStyleCode();
                }
                this.injectedScript += this.scriptBuilder.buildPlayCodeNative();
            }

            // == JavaScriptBridge ==
            if ((settings.evaluateBridge || settings.useProxy) && !(settings.useProxyHeadScript)) {
                addName.accept("bridge.js");
                this.injectedScript += this.scriptBuilder.buildBridgeScript();
            }
            // === formProxy.JS ===
            if (settings.useProxy && !(settings.useProxyHeadScript)) {
                addName.accept("formProxy.js");
                this.injectedScript += this.scriptBuilder.buildFormProxyScript();

                addName.accept("ajaxProxy.js");
                this.injectedScript += this.scriptBuilder.buildAjaxProxyScript();

                // Appended with no entry in injectedScriptNames.
                this.injectedScript += this.scriptBuilder.buildFetchProxyScript();
            }

            // === ShareScript ===
            if ((settings.evaluateShare || settings.evaluateShareNoSort) && !(settings.useProxyHeadScript && settings.useProxy)) {
                addName.accept("share.js");
                // evaluateShareNoSort takes precedence: it selects the hidden share bridge even
                // when evaluateShare is also set.
                this.injectedScript += settings.evaluateShareNoSort ? this.scriptBuilder.buildShareBridgeCodeHidden() : this.scriptBuilder.buildShareBridgeCode();
            }

            // === FeaturesScript ===
            if (settings.evaluateMenu) {
                addName.accept("menu.js");
                this.injectedScript += this.scriptBuilder.buildFunctionsScript();
            }

            // === WebViewSettings ===
            if (settings.evaluateWebSettings && !(settings.useProxyHeadScript && settings.useProxy)) {
                addName.accept("settings.js");
                this.injectedScript += this.scriptBuilder.buildUserAgentDataScript();
                this.injectedScript += this.scriptBuilder.buildWebViewSettingsCode();
            }

            // === HideAlerts ===
            if (settings.evaluateAlert) {
                addName.accept("alert.js");
                this.injectedScript += this.scriptBuilder.buildAlertBlockScript();
            }

            // === FullScreenFunctions ===
            if (settings.evaluateFullScreen) {
                addName.accept("fullScreen.js");
                this.injectedScript += this.scriptBuilder.buildFullScreenWebFunctions();
            }

            // Placeholders are substituted right before evaluation, so the page sees the names and
            // keys from the latest initInjectionMap; no result callback is used.
            if (!this.injectedScript.isEmpty()) view.evaluateJavascript(StringUtil.applyReplacements(injectedScript, jsReplacements), null);
        }

        try {
            // The previous port is closed first so only one bridge callback stays attached. Close
            // failures are ignored.
            WebMessagePort oldPort = this.messagePort;
            if (oldPort != null) {
                oldPort.close();
            }
        } catch (Exception ignored) {
        }

        // port0 stays in the app and receives page messages through JsBridgeMessageCallback; port1
        // is transferred to the page inside the setup message.
        WebMessagePort[] ports = view.createWebMessageChannel();
        WebMessagePort port0 = ports[0];
        WebMessagePort port1 = ports[1];

        // сохраняем в поле
        this.messagePort = port0;

        port0.setWebMessageCallback(new JsBridgeMessageCallback(this, view));

        // The message "setup-<setupKey>:<baseUrl>" is posted with the shown page's base URL as
        // target origin, so only a page from that origin receives port1. Posting errors are
        // swallowed.
        String baseUrl = this.urlHelper.extractBaseUrl(view.getUrl());
        if (isLocalUrl(baseUrl) || settings.shouldUseFirstPageOnly()) {
            try {
                String postMsg = "setup-" + setupKey + ":" + baseUrl;
                Uri targetUri = Uri.parse(baseUrl);

                view.postWebMessage(new WebMessage(postMsg, new WebMessagePort[]{port1}), targetUri);
            } catch (Exception ignored) {
            }

        }

        // алерт только первой странице.
        if (settings.useAlertOnFirstPage && settings.shouldUseFirstPageOnly() && !settings.alertTextOnFirstPage.isEmpty()) {
            // The alert shows on each committed local page in first-page-only mode, when alerting
            // is on and the text is non-empty; dialog errors are ignored.
            try {
                this.dialogHost.showAlert(settings.alertTextOnFirstPage);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Runs injection and stops the refresh spinner, then switches the toolbar between www and
     * mobile mode. On an ad page with a loaded interstitial, it hides the controller view, shows
     * the ad, bumps the daily counter and the last-refresh time, and tells the host whether an ad
     * was shown.
     */
    @Override
    public final void onPageCommitVisible(WebView view, String url) {
        injectScripts(view, url);
        ss host = this.host;
        boolean interstitialShown = false;

        host.swipeContainer.setRefreshing(false);

        if( host.webViewClient.isWwwUrl(url) ){
            NavigationUi navigationUi = host.toolbarHelper.navigationUi;
            if(navigationUi != null){
                navigationUi.enterWwwMode();
            }
        }
        else{
            NavigationUi navigationUi = host.toolbarHelper.navigationUi;
            if(navigationUi != null){
                navigationUi.enterMobileMode();
            }
        }

        // The ad check and interstitial both come from the host's pageController, not from the
        // adManager field used in shouldOverrideUrlLoading.
        if(host.pageController.isAdPage(url)) {
            AdManager pageController = host.pageController;
            InterstitialAd interstitialAd = pageController.interstitialAd;
            if (interstitialAd != null) {
                pageController.setVisibility(View.GONE);
                interstitialAd.show(host.activity);
                interstitialShown = true;

                pageController.dailyCounter++;
                pageController.lastRefresh = System.currentTimeMillis();
            }
        }

        host.reloadPage(interstitialShown);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Records the finished page's URL for later proxied requests.
        currentUrl = url;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // включаем swipeRefresh
        super.onPageStarted(view, url, favicon);
        this.currentUrl = url;

        // Pull-to-refresh is re-enabled at every page start.
        this.refreshLayout.setGlobalEnabled(true);

        // The internal script runs at page start, before commit-time injection. It replaces
        // injectedScript and is evaluated without placeholder substitution.
        if (this.isLocalUrl(url) && this.settings.useInternalJs) {
            String source = this.scriptBuilder.buildInternalJsScript();

            this.injectedScript = source;
            // выполнение в WebView
            view.evaluateJavascript(source, null);

        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request
    ) {
        // Proxying is bypassed entirely when it is off or in first-page-only mode, and WebView
        // loads normally.
        if (!settings.useProxy || settings.shouldUseFirstPageOnly()) {
            return super.shouldInterceptRequest(view, request);
        }
        String url = request.getUrl().toString();
        String scheme = request.getUrl().getScheme();
        String method = request.getMethod();

        // Any exception while deciding falls back to WebView's default loading.
        try {
            // Если схема data: — пропускаем
            if (scheme != null && scheme.equals("data"))
                return super.shouldInterceptRequest(view, request);

            // The no-proxy pattern is rebuilt from the resource on every request.
            String domainsString = this.activity.getString(R.string.no_proxy_domains);
            String domainPattern = this.urlHelper.parseNoProxyDomains(domainsString);

            // === Запросы http/https ===
            if (
                    scheme != null &&
                            (
                                    scheme.equals("http") ||
                                            scheme.equals("https")
                            )
            ) {
                // Если URL попадает под белый список — пропускаем как есть
                if (HeaderHelper.matchesDomain(url, domainPattern))
                    return super.shouldInterceptRequest(view, request);

                // Если это НЕ GET/HEAD — отдаём пустой ответ
                if (!method.equalsIgnoreCase("GET") && !method.equalsIgnoreCase("HEAD")) {
                    // http/https requests outside the no-proxy list that are not GET or HEAD get
                    // an empty text/plain body instead of reaching the network.
                    return new WebResourceResponse(
                            "text/plain",  // MIME type
                            "UTF-8",       // кодировка
                            new ByteArrayInputStream(new byte[0])
                    );
                }

                // GET and HEAD go through the proxy with the page URL, proxy base and replacement
                // map. The map can still be null before the first initInjectionMap.
                return this.requestProxy.interceptRequest(request, this.currentUrl, this.proxyBaseUrl, this.jsReplacements);
            }

            // === Прочие схемы: пропускаем только белый список ===
            if (HeaderHelper.matchesDomain(url, domainPattern))
                return super.shouldInterceptRequest(view, request);

            // Non-http schemes outside the no-proxy list get a response with no MIME type,
            // encoding or data instead of WebView's own loading.
            return new WebResourceResponse(null, null, null);
        } catch (Exception e1) {
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // 1) базовый URL и возможные редиректы
        String url = request.getUrl().toString();
        // loadUrl can differ from url: the bundled page maps to main_url unless first-page-only
        // mode is on, while url stays the original for currentUrl.
        String loadUrl = url;

        // Редирект для file:///android_asset/local/lv.html (не нужен, если показываем только первую страницу)
        if ((!this.settings.shouldUseFirstPageOnly()) && url.equalsIgnoreCase("file:///android_asset/local/lv.html"))
            loadUrl = this.activity.getString(R.string.main_url);

        // 2) спец-схемы (tel/mailto/sms)
        String lowerUrl = loadUrl.toLowerCase();
        // Scheme checks use a lowercased copy, but the intents get the original URL.
        Intent schemeIntent = null;
        if (lowerUrl.startsWith("tel:")) {
            schemeIntent = new Intent("android.intent.action.DIAL", Uri.parse(loadUrl));
        } else if (lowerUrl.startsWith("mailto:")) {
            schemeIntent = new Intent("android.intent.action.SENDTO", Uri.parse(loadUrl));
        } else if (lowerUrl.startsWith("sms:")) {
            schemeIntent = new Intent("android.intent.action.SENDTO", Uri.parse(loadUrl));
        }

        // The click counts as handled even when no app takes the intent, so WebView never tries to
        // load these schemes itself.
        if (schemeIntent != null) {
            try {
                view.getContext().startActivity(schemeIntent);
                return true;
            } catch (ActivityNotFoundException e1) {
                return true;
            }
        }

        // Ссылка на своё приложение в магазине — игнорируем
        if (lowerUrl.startsWith("market:") && lowerUrl.contains("com.ss.app")) {
            // Market links containing this package id are consumed without opening anything.
            return true;
        }

        // Local PDFs open through a chooser. resolveActivity is checked on the bare intent, and
        // when no viewer exists the click is still consumed.
        if (this.isLocalUrl( lowerUrl ) && lowerUrl.endsWith( ".pdf" ) ){
            try {
                Intent pdfIntent = new Intent();
                pdfIntent.setAction("android.intent.action.VIEW");
                pdfIntent.setDataAndType(Uri.parse(loadUrl), "application/pdf");
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent chooser = Intent.createChooser(pdfIntent, "Open PDF...");
                if (pdfIntent.resolveActivity(view.getContext().getPackageManager()) == null) {
                    throw new ActivityNotFoundException("No PDF viewer found");
                }


                view.getContext().startActivity(chooser);
                return true;
            } catch (ActivityNotFoundException e2) {
                return true;
            }
        }

        // Если ссылка не на ЛОКАЛЬНЫЙ HOST — открываем во внешнем приложении
        if (!this.isLocalUrl( lowerUrl ) ){
            // Non-local links go to an external app with the current page as referrer, and the
            // click is consumed even if none is found. The locality check here sees the lowercased
            // URL, so the path exclusion is matched against a lowercased path.
            try {
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(loadUrl));
                viewIntent.putExtra("android.intent.extra.REFERRER", Uri.parse(view.getUrl()));
                this.activity.startActivity(viewIntent);
                return true;
            } catch (ActivityNotFoundException e1) {
                return true;
            }
        }

        // From here the link is local: this client issues the load itself and always reports the
        // navigation as handled.
        currentUrl = url;
        // Дополнительная предобработка URL (loadUrl)
        String requestPath = this.resolveRequestPath( loadUrl, this.navState );
        // возможно локализуем loadUrl, добавляя путь локали
        String localizedUrl = this.withLocalePath(loadUrl, requestPath);
        // сохраняем путь запроса в NavState
        this.navState.setCurrentUrl(requestPath);
        // The hit is counted before the ad checks below, which use the same localized URL.
        this.adManager.countHit(localizedUrl);

        // Аналитика событий
        String adPageState;
        if (this.adManager.isAdPage(localizedUrl)) {
            adPageState = "Ad";
        } else {
            adPageState = "";
        }

        // Event names combine host type and ad state: Www, WwwAd, Mobile or MobileAd.
        if (this.isWwwUrl(localizedUrl)) {
            this.analytics.trackEvent("Www".concat(adPageState));
        } else {
            this.analytics.trackEvent("Mobile".concat(adPageState));
        }

        boolean showAd = this.adManager.shouldShowAd(localizedUrl);

        // Предзагрузка рекламы
        if (showAd) {
            // Preloads an interstitial whenever adManager says this URL qualifies.
            this.adManager.preloadAd();
        }

        // Прогресс загрузки
        this.host.progressBar.setProgress(0);
        // The progress bar restarts from zero for the new load.
        this.host.progressBar.setVisibility(View.VISIBLE);

        // Подготовить карту замен JS (injection map)
        this.initInjectionMap( this.navState.getPathPrefix() );

        // Загрузка URL в WebView
        if(this.settings.shouldUseFirstPageOnly()){
            // In first-page-only mode every local link reloads the bundled page, after the
            // bookkeeping above.
            view.loadUrl("file:///android_asset/local/lv.html");
            return true;
        }
        // Добавление Referer
        try{
            // Referer is set to the page being left unless that URL is empty or the bundled file.
            // extraHeaders is cleared only in that case, so otherwise the previous Referer is
            // reused. A null getUrl throws, is caught, and also keeps the old headers.
            if( !view.getUrl().isEmpty() && !view.getUrl().equalsIgnoreCase( "file:///android_asset/local/lv.html" )) {
                this.extraHeaders.clear();
                this.extraHeaders.put("Referer", view.getUrl());
            }
        }
        catch( Exception e ){
        }

        // Loads with the shared extraHeaders map, which is empty until the first Referer is
        // stored.
        view.loadUrl( localizedUrl, this.extraHeaders );
        return true;
    }
}
