// Stand-in for WorkManager's WorkConstraintsCallback: work whose constraints stop or start being met.
package constraints;

import java.util.ArrayList;
import java.util.List;

public interface ConstraintCallback {
    void cancelAll(ArrayList ids);

    void stopAll(List ids);
}
