// Stand-in for WorkManager's Processor: it keeps the execution listeners added to it.
package workmanager;

import java.util.ArrayList;
import java.util.List;

public class Processor {
    private final List<ExecutionListener> listeners = new ArrayList<>();

    public synchronized void addListener(ExecutionListener listener) {
        listeners.add(listener);
    }
}
