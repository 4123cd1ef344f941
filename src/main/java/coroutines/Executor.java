package coroutines;

public interface Executor {
    /**
     * Handles one value and may suspend, resuming through continuation.
     */
    Object execute(Object obj, e4.c_2 continuation);
}
