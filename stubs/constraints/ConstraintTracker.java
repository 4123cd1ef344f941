// Stand-in for WorkManager's WorkConstraintsTracker; plain.
package constraints;

import android.content.Context;

public class ConstraintTracker {
    public ConstraintTracker(Context context, Object taskExecutor, ConstraintCallback callback) {
    }

    /** Replaces the tracked work items. */
    public void replace(Iterable workItems) {
    }
}
