package androidx.lifecycle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.webview.RemoteSettings;

/**
 * Fetch listener of the remote settings: applies them when a fetch completes.
 */
public final class y_2 implements OnCompleteListener {
    public final RemoteSettings settings;
    public final int kind;

    public y_2(RemoteSettings settings, int kind) {
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        // Runs after success and failure alike, because the task's result is never checked.
        settings.loadSettings();
    }
}
