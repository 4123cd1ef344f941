// Stand-in for AndroidX's SavedStateRegistry.SavedStateProvider (androidx.savedstate).
package t1;

import android.os.Bundle;

public interface b_2 {
    /** The state to save. */
    Bundle a();
}
