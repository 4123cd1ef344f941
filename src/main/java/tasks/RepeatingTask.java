package tasks;

import android.os.Handler;

import app.scheduling.DelayedWorkTracker;
import lv.ss.m.ss;
import workmodel.WorkItem;

/**
 * Kind 7: the hourly check of the activity (a = activity, b = its handler), which refreshes the
 * banner and the cookie version and runs again an hour later. Kind 6: the delayed run of the
 * work scheduler (a = DelayedWorkTracker, b = the work item).
 */
public final class RepeatingTask implements Runnable {
    /**
     * One hour: 3,600,000 ms.
     */
    public static final long INTERVAL_MS = 3600_000L;

    public final Object a;
    public final Object b;
    public final int kind;
    public final boolean flag;

    public RepeatingTask(Object a, Object b, int kind, boolean flag) {
        this.a = a;
        this.b = b;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Kind 6 runs once and never reposts. Kind 7 reposts itself after each reload, so every
        // run schedules the next until it is removed from the handler.
        if (kind == 6) {
            DelayedWorkTracker tracker = (DelayedWorkTracker) a;
            tracker.scheduler.schedule((WorkItem) b);
            return;
        }
        ((ss) a).reloadPage(flag);
        ((Handler) b).postDelayed(this, INTERVAL_MS);
    }
}
