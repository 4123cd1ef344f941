/*
 * Holds one AtomicReference that starts as null, giving a shared slot that callers can update
 * atomically.
 */
package coroutines;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicHolder {
    public final AtomicReference reference = new AtomicReference(null);
}
