// Stand-in for Firebase's Kotlin extension class that registers config-update listeners for the
// configUpdates flow (com.google.firebase.remoteconfig.RemoteConfigKt$configUpdates$1$registration$1).
// No real-time updates arrive here, so there is nothing to forward.
package com.google.firebase.remoteconfig;

public final class RemoteConfigKt$configUpdates$1$registration$1 {
    private RemoteConfigKt$configUpdates$1$registration$1() {
    }

    public static void a(z4.r_2 channel, ConfigUpdate configUpdate) {
    }
}
