/*
 * A checkbox that can tint its button with a four-state ColorStateList built from theme
 * attributes, built on first use and then cached. When the flag is on, onAttachedToWindow
 * reapplies that list if no button tint is set at that point.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import app.io.d0;

import lv.ss.m.R;

public final class TintedCheckBox extends d0 {
    /**
     * Row i pairs with colors[i] below; a negated attribute means that state must be absent, so
     * the second row is enabled and unchecked.
     */
    public static final int[][] STATE_LIST = {
            {android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public TintedCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears any button tint, including one set by other code.
            setButtonTintList(null);
        }
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Later calls return the cached list, even if the theme attributes have changed since it
        // was built.
        if (tintList == null) {
            int[] colors = new int[4];
            int primary = a.a_2.u(this, R.attr.colorControlActivated);
            int onSurface = a.a_2.u(this, R.attr.colorOnSurface);
            int surface = a.a_2.u(this, R.attr.colorSurface);

            // Enabled and checked uses colorControlActivated at 1.0, enabled and unchecked uses
            // colorOnSurface at 0.54, and both disabled rows use 0.38, so a disabled box looks the
            // same checked or not.
            colors[0] = a.a_2.M(surface, primary, 1.0f);
            colors[1] = a.a_2.M(surface, onSurface, 0.54f);
            colors[2] = a.a_2.M(surface, onSurface, 0.38f);
            colors[3] = a.a_2.M(surface, onSurface, 0.38f);

            tintList = new ColorStateList(STATE_LIST, colors);
        }
        return tintList;
    }
}
