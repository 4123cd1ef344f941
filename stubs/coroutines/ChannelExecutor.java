// Stand-in for a kotlinx.coroutines channel-collecting flow collector (a library piece); plain.
package coroutines;

import kotlin.coroutines.Continuation;

public class ChannelExecutor implements Executor {
    @Override
    public Object execute(Object value, Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
