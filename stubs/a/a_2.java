// Stand-in for AppCompat's ActionBar (androidx.appcompat.app.ActionBar). The instance methods are the display
// settings the activity uses (empty here; the toolbar action bar g.n0_2 carries them out). R8 also merged three
// static helpers into this class: fitting the window to the system bars, a theme colour of a view, and colour
// layering.
package a;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

public abstract class a_2 {
    /** Releases the bar when another replaces it. */
    public void onDestroy() {
    }

    /** Shows or hides the custom view. */
    public void setDisplayShowCustomEnabled(boolean enabled) {
    }

    /** Shows or hides the title. */
    public void setDisplayShowTitleEnabled(boolean enabled) {
    }

    /** Shows or hides the home (icon) part. */
    public void setDisplayShowHomeEnabled(boolean enabled) {
    }

    /** Uses the logo or not. */
    public void setDisplayUseLogoEnabled(boolean enabled) {
    }

    /** Shows or hides the up arrow. */
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
    }

    /** Turns the home button on or off. */
    public void setHomeButtonEnabled(boolean enabled) {
    }

    /** The bar's elevation (its shadow). */
    public void setElevation(float elevation) {
    }

    /** The custom view. */
    public View getCustomView() {
        return null;
    }

    /** Shows the bar. */
    public void show() {
    }

    /** Whether the window's content is laid out inside the system bars (true) or under them. */
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(decorFitsSystemWindows);
            return;
        }
        View decor = window.getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(decorFitsSystemWindows ? flags & ~layoutFlags : flags | layoutFlags);
    }

    /** The colour that the theme of the view's context gives the attribute; throws if it gives none. */
    public static int u(View view, int attr) {
        Context context = view.getContext();
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return value.data;
            }
            if (value.resourceId != 0) {
                return context.getColor(value.resourceId);
            }
        }
        throw new IllegalArgumentException(view.getClass().getCanonicalName()
                + " requires a value for the attribute " + context.getResources().getResourceName(attr)
                + " in its theme");
    }

    /** The foreground colour, its alpha scaled by alpha, drawn over the background colour. */
    public static int M(int background, int foreground, float alpha) {
        float fgAlpha = (foreground >>> 24) / 255f * alpha;
        float bgAlpha = (background >>> 24) / 255f;
        float outAlpha = fgAlpha + bgAlpha * (1f - fgAlpha);
        int red = blend((foreground >> 16) & 0xFF, fgAlpha, (background >> 16) & 0xFF, bgAlpha, outAlpha);
        int green = blend((foreground >> 8) & 0xFF, fgAlpha, (background >> 8) & 0xFF, bgAlpha, outAlpha);
        int blue = blend(foreground & 0xFF, fgAlpha, background & 0xFF, bgAlpha, outAlpha);
        return (Math.round(outAlpha * 255f) << 24) | (red << 16) | (green << 8) | blue;
    }

    private static int blend(int fg, float fgAlpha, int bg, float bgAlpha, float outAlpha) {
        if (outAlpha == 0f) {
            return 0;
        }
        return Math.round((fg * fgAlpha + bg * bgAlpha * (1f - fgAlpha)) / outAlpha);
    }
}
