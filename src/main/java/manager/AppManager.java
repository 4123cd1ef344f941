package manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Kind 8: the shared statistics tracker, which keeps the page events ("Main", "Www", "Mobile",
 * with "Ad" on ad pages) until destroyed. Kind 9: the preferences manager with the setup time
 * that the ad gates count from.
 */
public final class AppManager {
    public static AppManager instance;
    /**
     * Setup time cached for the whole process and shared by all instances; 0 means it is not
     * loaded yet.
     */
    public static long timestamp;

    public final Context activity;
    public final int kind;
    public SharedPreferences preferences;
    public final List<String> events = new ArrayList<>();

    public AppManager(Context activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void trackEvent(String name) {
        events.add(name);
    }

    public void destroy() {
        events.clear();
    }

    /**
     * The setup time saved in the "settings" preferences; the first call saves now.
     */
    public long loadTimestamp() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        preferences = sharedPreferences;
        long saved = sharedPreferences.getLong("setupTime", 0L);
        // 0 stands for "never saved", so the first call on a new install stores now, and later
        // calls return that time.
        if (saved == 0L) {
            saved = System.currentTimeMillis();
            // apply() writes asynchronously; the value is returned without waiting for the write.
            sharedPreferences.edit().putLong("setupTime", saved).apply();
        }
        return saved;
    }

    public static void setTimestamp(long time) {
        timestamp = time;
    }

    public long setupTime() {
        // Preferences are read once per process; setTimestamp can preset the value and skip the
        // read.
        if (timestamp == 0L) timestamp = loadTimestamp();
        return timestamp;
    }

    public static String formatTime(long time) {
        // Locale.ROOT keeps the format independent of the device language; the device's default
        // time zone is used.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(time));
    }
}
