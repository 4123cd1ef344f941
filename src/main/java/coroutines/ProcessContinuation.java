/*
 * Continuation frame for FlowProcessor.process that keeps a b5.l_2 flow across a suspension. On
 * resume it records the result and sets the top bit of resumeState. It then returns what
 * owner.process(null, this) returns.
 */
package coroutines;

import helpers.FlowProcessor;

public final class ProcessContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resumeState;
    public final FlowProcessor owner;
    public b5.l_2 flow;

    public ProcessContinuation(FlowProcessor processor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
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
