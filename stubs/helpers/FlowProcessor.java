// Stand-in for a kotlinx.coroutines flow operator that the coroutine and proxy pieces use; plain.
package helpers;

import kotlin.coroutines.Continuation;

public class FlowProcessor {
    public Object process(Object value, Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
