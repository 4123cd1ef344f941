package app.coroutines;

import coroutinecore.EmptyContext;
import coroutinecore.ExecutionContext;
import coroutinecore.SuspendCallback;

public abstract class RestrictedSuspendContinuation extends SuspendContinuationBase {
    public RestrictedSuspendContinuation(SuspendCallback completion) {
        super(completion);
        // Any completion whose context is not the empty context is rejected, which keeps
        // getContext's fixed answer true.
        if (completion.getContext() != EmptyContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public final ExecutionContext getContext() {
        return EmptyContext.INSTANCE;
    }


}
