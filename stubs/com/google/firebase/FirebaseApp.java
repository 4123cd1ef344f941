// Stand-in for Firebase's FirebaseApp (com.google.firebase.FirebaseApp): keeps the list of apps
// initialized in this process.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseApp {
    private static final List<FirebaseApp> apps = new ArrayList<>();

    private FirebaseApp() {
    }

    public static List<FirebaseApp> getApps(Context context) {
        synchronized (apps) {
            return new ArrayList<>(apps);
        }
    }

    public static FirebaseApp initializeApp(Context context) {
        // Each call adds another app; Firebase hands back the existing default app instead.
        FirebaseApp app = new FirebaseApp();
        synchronized (apps) {
            apps.add(app);
        }
        return app;
    }
}
