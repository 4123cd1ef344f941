/*
 * Keeps delayed work runnables by work id in pendingRunnables. GreedyScheduler posts them on
 * handlerHolder's handler, and removes any earlier runnable for the same id before reposting or
 * cancelling.
 */
package app.scheduling;

import androidx.work.n_2;

import java.util.HashMap;

import runner.RunnableScheduler;

public final class DelayedWorkTracker {

    public static final int DEFAULT_VALUE = 0;

    public final GreedyScheduler scheduler;

    public final RunnableScheduler handlerHolder;

    public final HashMap pendingRunnables;

    public DelayedWorkTracker(GreedyScheduler greedyScheduler, RunnableScheduler runnableScheduler) {
        scheduler = greedyScheduler;
        handlerHolder = runnableScheduler;
        pendingRunnables = new HashMap();
    }

    static {
        n_2.e("DelayedWorkTracker");
    }
}
