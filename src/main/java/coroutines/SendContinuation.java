/*
 * Continuation frame for WaitingExecutor.execute that keeps a value and a sender across a
 * suspension. On resume it records the result and sets the top bit of resumeState. It then returns
 * what owner.execute(null, this) returns.
 */
package coroutines;

public final class SendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public Object value;
    public final WaitingExecutor owner;
    public int resumeState;
    public WaitingExecutor sender;

    public SendContinuation(WaitingExecutor executor, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = executor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
