/*
 * Joins Processor and Executor into one type and adds no methods of its own.
 */
package coroutines;

public interface ProcessorExecutor extends Processor, Executor {
}
