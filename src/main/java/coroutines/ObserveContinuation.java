/*
 * Continuation frame for ObserveProcessor.process, with slots for an executor and a value kept
 * across a suspension. On resume it stores the result and sets the top bit of resumeState. It then
 * returns what owner.process(null, this) returns.
 */
package coroutines;

public final class ObserveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final ObserveProcessor owner;
    public int resumeState;
    public Executor executor;
    public Object value;

    public ObserveContinuation(ObserveProcessor owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
