// Stand-in for AndroidX core's font-request callback (FontsContractCompat), told when a typeface is ready.
package e0;

import android.graphics.Typeface;

public class b_2 {
    public void h(Typeface typeface) {
    }
}
