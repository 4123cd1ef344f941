// Stand-in for a kotlinx.coroutines emitting flow collector (a library piece); plain.
package coroutines;

import kotlin.coroutines.Continuation;

public class EmittingExecutor implements Executor {
    @Override
    public Object execute(Object value, Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
