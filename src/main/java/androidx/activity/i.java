/*
 * Saved-state provider whose a() builds a Bundle chosen by the kind code given at construction.
 * Kind 0 copies the activity's d.h field m into four fixed keys. Kind 1 waits on a
 * fragment-manager check, then dispatches ON_STOP and returns an empty Bundle. Kind 2 delegates to
 * u0_2.R, and any other kind delegates to l0_2.a.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.u0_2;
import androidx.lifecycle.l0_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class i implements t1.b_2 {
    public final int a;
    public final Object b;

    public i(Object obj, int kind) {
        this.a = kind;
        this.b = obj;
    }

    @Override
    public final Bundle a() {
        switch (this.a) {
            case 0:
                r_2 activity = (androidx.fragment.app.e0_2) this.b;
                Bundle result = new Bundle();
                d.h registry = activity.m;
                // getClass() throws NullPointerException here if the activity's field m is null,
                // before any key is written.
                registry.getClass();
                LinkedHashMap map = registry.b;
                // Values and keys are read from the same LinkedHashMap, so both lists follow the
                // same iteration order. The i-th code therefore pairs with the i-th key.
                result.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList(map.values()));
                result.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList(map.keySet()));
                result.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList(registry.d));
                // The Bundle copy constructor keeps the saved result separate from later changes
                // to the Bundle object g itself.
                result.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(registry.g));
                return result;
            case 1:
                g.k_2 owner = (g.k_2) this.b;
                // Repeats for as long as e0_2.q returns true for the fragment manager's field i.
                // The body does nothing else, so the loop ends only once q returns false.
                while (true) {
                    androidx.fragment.app.d0 fragmentManager = (androidx.fragment.app.d0) owner.x.g;
                    if (!androidx.fragment.app.e0_2.q(fragmentManager.i)) {
                        break;
                    }
                }
                // Runs only after the loop exits, so ON_STOP follows the last q check.
                owner.y.e(androidx.lifecycle.m_2.ON_STOP);
                return new Bundle();
            case 2:
                u0_2 fragmentManagerState = (u0_2) this.b;
                return fragmentManagerState.R();
            default:
                return l0_2.a((l0_2) this.b);
        }
    }
}
