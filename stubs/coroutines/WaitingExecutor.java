// Stand-in for a kotlinx.coroutines flow collector that waits before sending (a library piece); plain.
package coroutines;

import kotlin.coroutines.Continuation;

public class WaitingExecutor implements Executor {
    @Override
    public Object execute(Object value, Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
