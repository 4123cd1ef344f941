/*
 * Continuation frame for ChainedFlowProcessor.process. It keeps the executor, processor and flow
 * values across a suspension. On resume it stores the result, sets the top bit of resumeState, and
 * calls process(null, this) again. It returns whatever that call returns.
 */
package coroutines;

import stats.ChainedFlowProcessor;

public final class ChainContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final ChainedFlowProcessor owner;
    public int resumeState;
    public Executor executor;
    public ChainedFlowProcessor processor;
    public b5.l_2 flow;

    public ChainContinuation(ChainedFlowProcessor processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = processor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
