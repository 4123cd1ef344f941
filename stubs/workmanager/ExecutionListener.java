// Stand-in for WorkManager's ExecutionListener.
package workmanager;

public interface ExecutionListener {
    void onExecuted(String id, boolean needsReschedule);
}
