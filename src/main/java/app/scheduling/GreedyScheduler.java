/*
 * Schedules work items through the WorkController. Each schedule call first lazily checks
 * SchedulerGuard and registers itself once as an execution listener on the controller's processor.
 * It then sorts state-1 items into three paths: future ones go to DelayedWorkTracker as handler
 * runnables, due ones without constraints start at once, and eligible constrained ones join
 * scheduledWork, which is handed whole to ConstraintTracker. onExecuted later drops finished items
 * from that set, and every change to it happens under lock.
 */
package app.scheduling;

import android.content.Context;
import android.text.TextUtils;

import androidx.emoji2.text.v_2;
import androidx.work.n_2;

import app.compat.SchedulerGuard;

import constraints.ConstraintCallback;
import constraints.ConstraintTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import runner.RunnableScheduler;

import tasks.RepeatingTask;

import workmanager.ExecutionListener;
import workmanager.WorkController;
import workmanager.WorkScheduler;

import workmodel.WorkItem;

public final class GreedyScheduler implements WorkScheduler, ConstraintCallback, ExecutionListener {

    private static final String TAG = "GreedyScheduler";

    public final WorkController workManager;
    public final ConstraintTracker constraintsTracker;
    public final HashSet scheduledWork;

    public final Context context;

    /**
     * Null until the first schedule or cancel call, then the cached SchedulerGuard.isAllowed
     * result; it is unboxed right after, so it must be filled first.
     */
    public Boolean allowed;

    public final DelayedWorkTracker delayedTracker;

    /**
     * Makes addListener on the processor happen at most once, whether schedule or cancel runs
     * first.
     */
    public boolean registered;

    /**
     * Guards scheduledWork and the replace calls that publish it to constraintsTracker.
     */
    public final Object lock;

    public GreedyScheduler(Context context, androidx.work.b_2 configuration, v_2 taskExecutor, WorkController workController) {
        this.scheduledWork = new HashSet();
        this.context = context;
        this.workManager = workController;
        this.constraintsTracker = new ConstraintTracker(context, taskExecutor, this);
        // configuration.e supplies the RunnableScheduler whose handler posts delayed work.
        this.delayedTracker = new DelayedWorkTracker(this, configuration.e);
        this.lock = new Object();
    }

    @Override
    public final void schedule(WorkItem... workSpecArr) {
        Boolean bool = this.allowed;
        WorkController controller = this.workManager;
        if (bool == null) {
            androidx.work.b_2 configuration = controller.configuration;
            this.allowed = SchedulerGuard.isAllowed(this.context, configuration);
        }
        if (!this.allowed) {
            n_2.c().d();
        } else {
            if (!this.registered) {
                controller.processor.addListener(this);
                this.registered = true;
            }
            // hashSet collects the items to track; hashSet2 holds their ids, which are only joined
            // for the log call.
            HashSet<WorkItem> hashSet = new HashSet();
            HashSet hashSet2 = new HashSet();
            for (WorkItem workItem : workSpecArr) {
                long nextRunTime = workItem.nextRunTime();
                long currentTimeMillis = System.currentTimeMillis();
                // Only items with state 1 are handled; any other state is skipped.
                if (workItem.state == 1) {
                    // The delay is recomputed from a fresh clock read; for example, an item due
                    // 5000 ms from now is posted with a delay of about 5000 ms.
                    if (currentTimeMillis < nextRunTime) {
                        DelayedWorkTracker delayedWorkTracker = this.delayedTracker;
                        if (delayedWorkTracker != null) {
                            // Removing and cancelling the previous runnable keeps at most one
                            // pending runnable per id, so rescheduling cannot run the item twice.
                            Runnable runnable = (Runnable) delayedWorkTracker.pendingRunnables.remove(workItem.id);
                            if (runnable != null) {
                                delayedWorkTracker.handlerHolder.handler.removeCallbacks(runnable);
                            }
                            RepeatingTask taskRunnable = new RepeatingTask(delayedWorkTracker, workItem, 6, false);
                            delayedWorkTracker.pendingRunnables.put(workItem.id, taskRunnable);
                            RunnableScheduler runnableScheduler = delayedWorkTracker.handlerHolder;
                            long currentTimeMillis2 = System.currentTimeMillis();
                            long delay = workItem.nextRunTime() - currentTimeMillis2;
                            runnableScheduler.handler.postDelayed(taskRunnable, delay);
                        }
                    } else if (!workItem.hasConstraints()) {
                        n_2.c().a();
                        controller.startWork(workItem.id, null);
                    } else {
                        androidx.work.c_2 constraints = workItem.constraints;
                        // Items with constraints.c set or a non-empty constraints.h.a are not
                        // tracked; only the rest are added.
                        if (!constraints.c) {
                            if (constraints.h.a.size() <= 0) {
                                hashSet.add(workItem);
                                hashSet2.add(workItem.id);
                            } else {
                                n_2 logger = n_2.c();
                                workItem.toString();
                                logger.a();
                            }
                        } else {
                            n_2 logger = n_2.c();
                            workItem.toString();
                            logger.a();
                        }
                    }
                }
            }
            // The set grows under the lock, and the whole set, not just the new items, is passed
            // to replace.
            synchronized (this.lock) {
                if (!hashSet.isEmpty()) {
                    n_2 logger = n_2.c();
                    TextUtils.join(",", hashSet2);
                    logger.a();
                    this.scheduledWork.addAll(hashSet);
                    this.constraintsTracker.replace(this.scheduledWork);
                }
            }
        }
    }

    @Override
    public final void onExecuted(String str, boolean z) {
        // This is a linear search by id; breaking right after remove stops the iterator before the
        // modified set would throw ConcurrentModificationException.
        synchronized (this.lock) {
            Iterator it = this.scheduledWork.iterator();
            while (true) {
                if (it.hasNext()) {
                    WorkItem workItem = (WorkItem) it.next();
                    if (workItem.id.equals(str)) {
                        n_2.c().a();
                        this.scheduledWork.remove(workItem);
                        this.constraintsTracker.replace(this.scheduledWork);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    @Override
    public final boolean isConstrained() {
        return false;
    }

    @Override
    public final void cancel(String str) {
        // Uses the same lazy guard and one-time listener registration as schedule, so cancel also
        // works before any schedule call.
        Boolean bool = this.allowed;
        WorkController controller = this.workManager;
        if (bool == null) {
            androidx.work.b_2 configuration = controller.configuration;
            this.allowed = SchedulerGuard.isAllowed(this.context, configuration);
        }
        if (!this.allowed) {
            n_2.c().d();
            return;
        }
        if (!this.registered) {
            controller.processor.addListener(this);
            this.registered = true;
        }
        n_2.c().a();
        // The pending delayed runnable is cancelled first so it cannot start the work after
        // stopWork.
        DelayedWorkTracker delayedWorkTracker = this.delayedTracker;
        if (delayedWorkTracker != null) {
            Runnable runnable = (Runnable) delayedWorkTracker.pendingRunnables.remove(str);
            if (runnable != null) {
                delayedWorkTracker.handlerHolder.handler.removeCallbacks(runnable);
            }
        }
        controller.stopWork(str);
    }

    @Override
    public final void cancelAll(ArrayList arrayList) {
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            String str = (String) arrayList.get(i);
            n_2.c().a();
            this.workManager.stopWork(str);
        }
    }

    @Override
    public final void stopAll(List list) {
        // The cast requires an ArrayList; any other List type throws ClassCastException.
        ArrayList arrayList = (ArrayList) list;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            String str = (String) arrayList.get(i);
            n_2.c().a();
            // Each id is passed to startWork with a null second argument.
            this.workManager.startWork(str, null);
        }
    }

    static {
        n_2.e(GreedyScheduler.TAG);
    }
}
