/*
 * Continuation frame for SelectProcessor.process, with slots for a clause, executor, o0_2 handle,
 * AtomicHolder and state. Unlike its sibling frames, invokeSuspend discards the return value of
 * process and always reports COROUTINE_SUSPENDED. A value returned by the re-entered call is
 * therefore never passed to the caller through this path.
 */
package coroutines;

import x4.o0_2;

public final class SelectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SelectProcessor clause;
    public Executor executor;
    public o0_2 handle;
    public AtomicHolder holder;
    public Object result;
    public final SelectProcessor owner;
    public int resumeState;
    public Object state;

    public SelectContinuation(SelectProcessor selectProcessor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = selectProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        this.owner.process(null, this);
        return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
