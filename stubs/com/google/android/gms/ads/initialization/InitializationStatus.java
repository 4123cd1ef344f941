// Stand-in for the Mobile Ads SDK's InitializationStatus
// (com.google.android.gms.ads.initialization.InitializationStatus): the adapters by class name.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public final class InitializationStatus {
    private final Map<String, AdapterStatus> adapters;

    public InitializationStatus(Map<String, AdapterStatus> adapters) {
        this.adapters = Collections.unmodifiableMap(adapters);
    }

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return adapters;
    }
}
