package coroutines;

import stats.StatsTracker;

public final class WaitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final StatsTracker owner;
    public int resumeState;
    public WaitingExecutor waiter;

    public WaitContinuation(StatsTracker statsTracker, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = statsTracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit to mark a resume, then re-enters the owner's process with null and
        // this continuation.
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
