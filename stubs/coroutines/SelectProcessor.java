// Stand-in for a kotlinx.coroutines flow built on a select clause (a library piece); plain.
package coroutines;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public class SelectProcessor implements Processor {
    @Override
    public Object process(Executor executor, ContinuationImpl continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
