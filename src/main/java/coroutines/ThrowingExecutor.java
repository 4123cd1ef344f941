/*
 * Executor whose execute ignores both arguments and throws the Throwable given at construction.
 * Checked exceptions are thrown too, without being wrapped, by way of the generic rethrow helper.
 */
package coroutines;

public final class ThrowingExecutor implements Executor {
    public final Throwable error;

    public ThrowingExecutor(Throwable error) {
        this.error = error;
    }

    @Override
    public final Object execute(Object obj, kotlin.coroutines.Continuation continuation) {
        // rethrow always throws, so this outer throw is never reached. It only lets execute end
        // without a return statement.
        throw ThrowingExecutor.<RuntimeException>rethrow(this.error);
    }

    // Throws the stored throwable without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
