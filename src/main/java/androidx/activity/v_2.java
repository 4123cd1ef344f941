/*
 * Lazy initializer chosen by a kind code. Kind 0 checks by reflection that InputMethodManager
 * declares mServedView, mNextServedView and mH. It returns a new w_2 when all three exist and the
 * shared w_2.d otherwise. Any other kind returns q4.c_2.a.a(2147418112) plus 65536.
 */
package androidx.activity;

import android.view.inputmethod.InputMethodManager;

public final class v_2 implements n4.a_2 {
    public final int f;

    public v_2(int kind) {
        this.f = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.f) {
            case 0:
                int cleanerState = ImmLeaksCleaner.f;
                w_2 cleaner = w_2.d;
                try {
                    // The fields are checked one after another. The first missing field throws
                    // NoSuchFieldException, which returns w_2.d even when an earlier field was
                    // found and made accessible.
                    InputMethodManager.class.getDeclaredField("mServedView").setAccessible(true);
                    InputMethodManager.class.getDeclaredField("mNextServedView").setAccessible(true);
                    InputMethodManager.class.getDeclaredField("mH").setAccessible(true);
                    cleaner = new w_2();
                    return cleaner;
                } catch (NoSuchFieldException e) {
                    return cleaner;
                }
            default:
                // Adds 65536 to whatever q4.c_2.a.a returns for the argument 2147418112.
                return q4.c_2.a.a(2147418112) + 65536;
        }
    }
}
