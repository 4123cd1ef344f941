// Stand-in for WorkManager's Scheduler.
package workmanager;

import workmodel.WorkItem;

public interface WorkScheduler {
    void schedule(WorkItem... items);

    void cancel(String id);

    boolean isConstrained();
}
