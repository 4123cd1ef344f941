// Stand-in for WorkManager's WorkSpec: id, state, constraints and the time of its next run.
package workmodel;

import androidx.work.c_2;

public abstract class WorkItem {
    public String id;
    public int state;
    public c_2 constraints;

    /** Wall-clock time in milliseconds of the next run. */
    public abstract long nextRunTime();

    public boolean hasConstraints() {
        // Any non-null constraints count here; WorkManager's WorkSpec compares against
        // Constraints.NONE.
        return constraints != null;
    }
}
