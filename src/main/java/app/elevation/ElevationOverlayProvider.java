/*
 * Resolves the elevation overlay theme attributes once at construction: whether the overlay is
 * enabled, plus the overlay, accent and surface colors. It also reads the display density, and
 * keeps all of them in final fields.
 */
package app.elevation;

import android.content.Context;

import lv.ss.m.R;

import themeutil.AttrResolver;

public final class ElevationOverlayProvider {
    public static final int DEFAULT_ELEVATION_DP;
    public final boolean overlayEnabled;
    public final int themeOverlayColor;
    public final int themeAccentColor;
    public final int themeSurfaceColor;
    public final float displayDensity;

    public ElevationOverlayProvider(Context context) {
        boolean enabled = AttrResolver.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        int t = AttrResolver.resolveColor(context, R.attr.elevationOverlayColor, 0);
        int t2 = AttrResolver.resolveColor(context, R.attr.elevationOverlayAccentColor, 0);
        int t3 = AttrResolver.resolveColor(context, R.attr.colorSurface, 0);
        // Density is the display's scale factor, for example 2.0 on a 320 dpi screen, since
        // density is dpi divided by 160.
        float f = context.getResources().getDisplayMetrics().density;
        this.overlayEnabled = enabled;
        this.themeOverlayColor = t;
        this.themeAccentColor = t2;
        this.themeSurfaceColor = t3;
        this.displayDensity = f;
    }


    static {
        // Math.round(5.1000000000000005) gives 5, so DEFAULT_ELEVATION_DP is 5.
        DEFAULT_ELEVATION_DP = (int) Math.round(5.1000000000000005);
    }
}
