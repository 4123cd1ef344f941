// Stand-in for WorkManager's Configuration; e is its runnable scheduler.
package androidx.work;

public class b_2 {
    public runner.RunnableScheduler e;
}
