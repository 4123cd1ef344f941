/*
 * Single-method interface whose process takes an Executor and a ContinuationImpl and returns an
 * Object.
 */
package coroutines;

public interface Processor {
    Object process(Executor executor, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);
}
