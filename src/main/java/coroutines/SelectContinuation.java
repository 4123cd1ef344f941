package coroutines;

import x4.o0_2;

public final class SelectContinuation extends g4.c_2 {
    public SelectProcessor clause;
    public Executor executor;
    public o0_2 handle;
    public AtomicHolder holder;
    public Object result;
    public final SelectProcessor owner;
    public int resumeState;
    public Object state;

    public SelectContinuation(SelectProcessor selectProcessor, g4.c_2 completion) {
        super(completion);
        this.owner = selectProcessor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        // What process returns is dropped, and this resume always reports suspended to its caller.
        this.owner.process(null, this);
        return f4.a_2.COROUTINE_SUSPENDED;
    }
}
