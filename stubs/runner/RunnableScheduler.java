// Stand-in for WorkManager's default runnable scheduler, which posts on a main-thread handler.
package runner;

import android.os.Handler;
import android.os.Looper;

public class RunnableScheduler {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
