/*
 * Continuation frame for ChannelExecutor.execute that keeps a z4.r_2 channel across a suspension.
 * On resume it stores the result and sets the top bit of resumeState. It then returns what
 * owner.execute(null, this) returns.
 */
package coroutines;

public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public z4.r_2 channel;
    public final ChannelExecutor owner;
    public int resumeState;

    public ResumeContinuation(ChannelExecutor channelExecutor, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = channelExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
