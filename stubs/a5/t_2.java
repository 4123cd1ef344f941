// Stand-in for kotlinx.coroutines' StateFlow implementation: an atomically updated state slot.
package a5;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class t_2 {
    public static final AtomicReferenceFieldUpdater<t_2, Object> j =
            AtomicReferenceFieldUpdater.newUpdater(t_2.class, Object.class, "state");

    private volatile Object state;

    public t_2(Object initial) {
        state = initial;
    }

    public boolean c(Object expect, Object update) {
        return j.compareAndSet(this, expect, update);
    }
}
