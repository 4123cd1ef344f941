/*
 * Continuation frame for FlowUtils.catchErrors that keeps a Throwable across a suspension. On
 * resume it stores the result and sets the top bit of resumeState. It then re-enters catchErrors
 * with null arguments and itself.
 */
package coroutines;

public final class ThrowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public Throwable error;
    public int resumeState;

    public ThrowContinuation(kotlin.coroutines.Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return FlowUtils.catchErrors(null, null, null, this);
    }
}
