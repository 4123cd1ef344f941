// Stand-in for AndroidX's SavedStateHandle (androidx.lifecycle.SavedStateHandle); it holds no values here.
package androidx.lifecycle;

import android.os.Bundle;

public final class l0_2 {
    /** The handle's saved state: it holds no values, so the bundle is empty. */
    public static Bundle a(l0_2 handle) {
        return new Bundle();
    }
}
