package ui;

import android.widget.ImageView;

import lv.ss.m.R;

/**
 * Switches the toolbar icon between the www and the mobile site.
 */
public final class NavigationUi {
    public final ImageView icon;

    public NavigationUi(ImageView icon) {
        this.icon = icon;
    }

    public void enterWwwMode() {
        if (icon != null) icon.setImageResource(R.drawable.icon_www);
    }

    public void enterMobileMode() {
        if (icon != null) icon.setImageResource(R.drawable.icon_mobile);
    }
}
