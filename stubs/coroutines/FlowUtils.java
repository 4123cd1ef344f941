// Stand-in for kotlinx.coroutines' flow helpers (catch, emitAll from a channel); plain.
package coroutines;

import kotlin.coroutines.Continuation;

public final class FlowUtils {
    private FlowUtils() {
    }

    public static Object catchErrors(Object flow, Executor executor, Throwable error, Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }

    public static Object emitAllFromChannel(Executor executor, z4.s_2 channel, boolean consume, Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
