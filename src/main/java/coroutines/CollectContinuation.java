/*
 * Continuation frame for FlowUtils.emitAllFromChannel, with slots for an executor, a z4.b_2
 * iterator, a collector and a flag. On resume it stores the result and sets the top bit of
 * resumeState. It then re-enters emitAllFromChannel with null arguments, false and itself.
 */
package coroutines;

public final class CollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Executor executor;
    public Object result;
    public boolean flag;
    public z4.b_2 iterator;
    public z4.s_2 collector;
    public int resumeState;

    public CollectContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return FlowUtils.emitAllFromChannel(null, null, false, this);
    }
}
