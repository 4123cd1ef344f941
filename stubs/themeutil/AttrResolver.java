// Stand-in for Material's theme attribute helper (MaterialAttributes): reads boolean and colour attributes of the
// context's theme, with a default when the theme does not give one.
package themeutil;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class AttrResolver {
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }

    public static int resolveColor(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return defaultValue;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        if (value.resourceId != 0) {
            // A colour resource or a colour state list: its default colour.
            try {
                return context.getColor(value.resourceId);
            } catch (Resources.NotFoundException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
