// Stand-in for WorkManager's ContentUriTriggers: the set of triggers in a.
package androidx.work;

import java.util.HashSet;
import java.util.Set;

public class ContentUriTriggers {
    public final Set<Object> a = new HashSet<>();
}
