// Stand-in for Firebase's FirebaseRemoteConfig (com.google.firebase.remoteconfig.FirebaseRemoteConfig).
// The server is replaced by a local source: fetchAndActivate() reads the flat JSON object
// (key -> string, boolean or number) in the file that the system property "remoteconfig.values"
// names. Without the property or the file the server has no values.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public final class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig() {
    }

    /** The one shared instance; like the real one it needs an initialized FirebaseApp. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (FirebaseApp.getApps(null).isEmpty()) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Only stored: fetches here are never throttled by the minimum interval, unlike Firebase.
        this.settings = settings;
        return new Task<>();
    }

    /** Replaces the defaults; values are kept as their string form. */
    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (e.getValue() != null) {
                defaults.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return new Task<>();
    }

    /**
     * Activates the values of the JSON file named by the system property remoteconfig.values;
     * with no file the source has none and the activated values are cleared. An unreadable or
     * malformed file keeps the values activated before.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        String path = System.getProperty("remoteconfig.values");
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            activated.clear();
            return new Task<>();
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            Map<String, String> fetched = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                if (value != JSONObject.NULL) {
                    fetched.put(key, String.valueOf(value));
                }
            }
            activated.clear();
            activated.putAll(fetched);
            return new Task<>();
        } catch (IOException | JSONException e) {
            // A read or parse failure gives the same task as a success; Firebase's task fails
            // instead.
            return new Task<>();
        }
    }

    public synchronized String getString(String key) {
        String value = activated.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value != null ? value : "";
    }

    /** The activated value if it reads as a boolean, else the default if it does, else false. */
    public synchronized boolean getBoolean(String key) {
        Boolean value = toBoolean(activated.get(key));
        if (value == null) {
            value = toBoolean(defaults.get(key));
        }
        return value != null && value;
    }

    /** The activated value if it reads as a long, else the default if it does, else 0. */
    public synchronized long getLong(String key) {
        Long value = toLong(activated.get(key));
        if (value == null) {
            value = toLong(defaults.get(key));
        }
        return value != null ? value : 0L;
    }

    private static Boolean toBoolean(String s) {
        if (s == null) {
            return null;
        }
        if (TRUE.matcher(s).matches()) {
            return true;
        }
        if (FALSE.matcher(s).matches()) {
            return false;
        }
        return null;
    }

    private static Long toLong(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
