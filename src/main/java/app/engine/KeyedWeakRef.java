package app.engine;

import java.lang.ref.WeakReference;

/**
 * Weak reference to a call that also carries an extra object.
 */
public final class KeyedWeakRef extends WeakReference<CallExecutor> {
    /**
     * Extra object held strongly, alongside the weakly held call.
     */
    public final Object key;

    public KeyedWeakRef(CallExecutor reference, Object key) {
        super(reference);
        this.key = key;
    }
}
