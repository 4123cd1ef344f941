// Stand-in for AndroidX's MenuHostHelper (androidx.core.view.MenuHostHelper): h_2 holds the menu providers.
package androidx.core.view;

import java.util.concurrent.CopyOnWriteArrayList;

public class MenuHostHelper {
    public final CopyOnWriteArrayList<Object> h_2 = new CopyOnWriteArrayList<>();
}
