/*
 * Continuation frame for EmittingExecutor.execute. Unlike most sibling frames, resumption stores
 * the incoming object in value rather than in result. It then sets the top bit of resumeState and
 * returns what owner.execute(null, this) returns.
 */
package coroutines;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public Object value;
    public final EmittingExecutor owner;
    public int resumeState;
    public EmittingExecutor target;

    public EmitContinuation(EmittingExecutor emittingExecutor, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = emittingExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
