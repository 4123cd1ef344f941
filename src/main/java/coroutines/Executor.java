/*
 * Single-method interface whose execute takes a value and a Kotlin Continuation and returns an
 * Object.
 */
package coroutines;

public interface Executor {
    Object execute(Object obj, kotlin.coroutines.Continuation continuation);
}
