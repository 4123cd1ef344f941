// Stand-in for AndroidX's LifecycleRegistry (androidx.lifecycle.LifecycleRegistry): keeps observers and hands
// them the events its owner reports.
package androidx.lifecycle;

import java.util.ArrayList;

public class LifecycleRegistry {
    private final t_2 owner;
    private final ArrayList<r_2> observers = new ArrayList<>();

    public LifecycleRegistry(t_2 owner) {
        this.owner = owner;
    }

    /** Adds an observer; it receives the events reported from now on. */
    public void a(r_2 observer) {
        // Unlike AndroidX, which first replays events to bring a new observer up to the current
        // state, nothing is replayed here.
        observers.add(observer);
    }

    /** Reports an event to every observer, in the order they were added. */
    public void e(m_2 event) {
        // A copy, so observers may add others while the event is handed out.
        for (r_2 observer : new ArrayList<>(observers)) {
            observer.a(owner, event);
        }
    }
}
