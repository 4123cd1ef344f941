// Stand-in for a kotlinx.coroutines flow that observes a source (a library piece); plain.
package coroutines;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public class ObserveProcessor implements Processor {
    @Override
    public Object process(Executor executor, ContinuationImpl continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
