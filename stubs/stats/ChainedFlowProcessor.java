// Stand-in for a kotlinx.coroutines flow operator that the coroutine pieces resume into; plain.
package stats;

import kotlin.coroutines.Continuation;

public class ChainedFlowProcessor {
    public Object process(Object value, Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
