package webview;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs update() now and every hour while running is set.
 */
public abstract class UpdateScheduler {
    public static final long UPDATE_INTERVAL_MS = 3600_000L;

    public boolean running;
    /**
     * Main looper, so update() runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing running ends the loop at its next run, because nothing reposts it.
            if (running) {
                update();
                handler.postDelayed(this, UPDATE_INTERVAL_MS);
            }
        }
    };

    public abstract void update();
}
