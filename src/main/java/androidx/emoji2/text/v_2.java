package androidx.emoji2.text;

import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import lv.ss.m.R;
import lv.ss.m.ss;
import ui.NavigationUi;

/**
 * Toolbar helper of the activity: g the action bar, h_2 the title view, i the icon view and
 * navigationUi the www/mobile look. The library pieces also use it as a view model provider
 * (g the store, h_2 the factory).
 */
public final class v_2 {
    public Object g;
    public Object h_2;
    public Object i;
    public NavigationUi navigationUi;
    public final int kind;

    /**
     * Without a toolbar, i and navigationUi stay null and only g is set; NavigationUi also copes
     * with a null icon.
     */
    public v_2(ss activity, a.a_2 actionBar, Toolbar toolbar) {
        this.kind = 0;
        this.g = actionBar;
        if (toolbar != null) {
            ImageView icon = toolbar.findViewById(R.id.toolBarIcon);
            this.i = icon;
            this.navigationUi = new NavigationUi(icon);
        }
    }

    public v_2(Object store, Object factory) {
        this.kind = 1;
        this.g = store;
        this.h_2 = factory;
    }

    /**
     * Generic holder: the three slots are stored as given, under the caller's kind.
     */
    public v_2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.g = first;
        this.h_2 = second;
        this.i = third;
    }

    /**
     * Creates the model of the given class; the key names it in the store.
     */
    public Object l(Class modelClass, String key) {
        // Builds a fresh instance through the no-argument constructor on every call. A class
        // without an accessible one fails with IllegalArgumentException, which wraps the cause.
        try {
            return modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create an instance of " + modelClass, e);
        }
    }
}
