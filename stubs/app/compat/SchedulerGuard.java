// Stand-in for WorkManager's process check: schedulers run only in the app's main process.
package app.compat;

import android.app.Application;
import android.content.Context;

public final class SchedulerGuard {
    private SchedulerGuard() {
    }

    public static boolean isAllowed(Context context, androidx.work.b_2 configuration) {
        // The configuration is ignored here; WorkManager compares against the configured default
        // process name when one is set.
        String name = Application.getProcessName();
        return name == null || name.equals(context.getApplicationInfo().processName);
    }
}
