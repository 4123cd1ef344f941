package useragent;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.LocaleList;
import android.view.ContentInfo;
import android.webkit.WebSettings;

import org.jsoup.safety.Safelist;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Header and URL helper of the app. Kind 10 works for an activity (browser version, languages),
 * kind 9 holds the jsoup safelist of the alert dialog.
 */
public final class HeaderHelper {
    public final int kind;
    public final Activity activity;
    public final Safelist safelist;
    public final String chromeVersion;
    public final ContentInfo contentInfo;

    public HeaderHelper(int kind) {
        this.kind = kind;
        this.activity = null;
        this.safelist = Safelist.basic();
        this.chromeVersion = null;
        this.contentInfo = null;
    }

    /**
     * Kind 10 looks the browser version up once, at construction.
     */
    public HeaderHelper(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.safelist = null;
        this.chromeVersion = findChromeVersion(activity);
        this.contentInfo = null;
    }

    public HeaderHelper(ContentInfo contentInfo) {
        this.kind = 0;
        this.activity = null;
        this.safelist = null;
        this.chromeVersion = null;
        this.contentInfo = contentInfo;
    }

    /** The installed Chrome's version, else the one in the WebView's user agent, else null. */
    static String findChromeVersion(Context context) {
        try {
            // Only the installed package counts. If it is missing, NameNotFoundException falls
            // through to the user agent.
            return context.getPackageManager().getPackageInfo("com.android.chrome", 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        try {
            // Fallback to the WebView's default user agent; a runtime failure there yields null.
            Matcher m = Pattern.compile("Chrome/([0-9.]+)").matcher(WebSettings.getDefaultUserAgent(context));
            if (m.find()) return m.group(1);
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    public String getChromeVersion() {
        return chromeVersion;
    }

    /** "141.0.7390.71" gives "141"; no version gives "0". */
    public static String majorVersion(String version) {
        if (version == null || version.isEmpty()) return "0";
        int dot = version.indexOf('.');
        // With no dot the whole string is kept, e.g. "141" stays "141".
        return dot < 0 ? version : version.substring(0, dot);
    }

    /** The Sec-CH-UA brands of the Chrome version in the user agent. */
    public static String secChUa(String userAgent) {
        // A null user agent, or one without Chrome/, gives the major "0".
        Matcher m = Pattern.compile("Chrome/([0-9.]+)").matcher(userAgent == null ? "" : userAgent);
        String major = majorVersion(m.find() ? m.group(1) : null);
        // The first and last brands carry the major version; the middle brand is fixed at 8.
        return "\"Google Chrome\";v=\"" + major + "\", \"Not?A_Brand\";v=\"8\", \"Chromium\";v=\"" + major + "\"";
    }

    /** The device languages with falling q values, e.g. "en-US,en;q=0.9,lv;q=0.8". */
    public String acceptLanguage() {
        // Needs the Activity constructor; with the others, activity is null and this throws.
        LocaleList locales = activity.getResources().getConfiguration().getLocales();
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < locales.size(); i++) {
            Locale locale = locales.get(i);
            String tag = locale.toLanguageTag();
            // Duplicates are dropped. A tag with a country also adds its bare language right
            // after, e.g. en-US then en.
            if (!tags.contains(tag)) tags.add(tag);
            if (!locale.getCountry().isEmpty() && !tags.contains(locale.getLanguage())) tags.add(locale.getLanguage());
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(tags.get(i));
            // The first tag has no q; then come 0.9, 0.8 down to 0.1, and every tag from the tenth
            // on keeps 0.1.
            if (i > 0) sb.append(";q=0.").append(Math.max(1, 10 - i));
        }
        return sb.toString();
    }

    /** A comma, space or "|" separated host list. */
    public static List<String> parseDomainList(String domains) {
        List<String> list = new ArrayList<>();
        // Null gives an empty list.
        if (domains == null) return list;
        // Runs of commas, pipes and whitespace split the list. Empty pieces, such as one from a
        // leading separator, are skipped, so " A.com,|b.com" gives [a.com, b.com].
        for (String domain : domains.split("[,|\\s]+")) {
            if (!domain.isEmpty()) list.add(domain.toLowerCase(Locale.ROOT));
        }
        return list;
    }

    /** The host list joined with "|", as the scripts' SKIP_DOMAINS read it. */
    public String parseNoProxyDomains(String domains) {
        return String.join("|", parseDomainList(domains));
    }

    /** True when the URL's host is one of the domains or a subdomain of one. */
    public static boolean matchesAnyDomain(String url, List<String> domains) {
        String host = url == null ? null : Uri.parse(url).getHost();
        // A null URL, or one without a host (e.g. data:), never matches.
        if (host == null) return false;
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : domains) {
            // The dot prefix stops "notexample.com" from matching "example.com"; "m.example.com"
            // matches.
            if (host.equals(domain) || host.endsWith("." + domain)) return true;
        }
        return false;
    }

    public static boolean matchesDomain(String url, String domainPattern) {
        return matchesAnyDomain(url, parseDomainList(domainPattern));
    }

    /** scheme://host[:port] of the URL. */
    public static String originOf(String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        String host = uri.getHost();
        return uri.getScheme() + "://" + (host == null ? "" : host) + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
    }

    public String extractBaseUrl(String url) {
        return originOf(url);
    }

    /** The value of the header with that name in any case, or null. */
    public static String findHeader(String name, Map<String, String> headers) {
        if (headers == null) return null;
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // If the map holds the name in several cases, the first entry iterated wins.
            if (name.equalsIgnoreCase(entry.getKey())) return entry.getValue();
        }
        return null;
    }
}
