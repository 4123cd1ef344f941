// Stand-in for AppCompat's saved-state provider of the activity ("androidx:appcompat"): the delegate keeps no
// state of its own here, so the bundle is empty.
package g;

import android.os.Bundle;

public final class i implements t1.b_2 {
    public final k_2 activity;

    public i(k_2 activity) {
        this.activity = activity;
    }

    @Override
    public Bundle a() {
        return new Bundle();
    }
}
