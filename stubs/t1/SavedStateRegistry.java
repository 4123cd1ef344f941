// Stand-in for AndroidX's SavedStateRegistry (androidx.savedstate.SavedStateRegistry): providers by key.
package t1;

import java.util.LinkedHashMap;

public class SavedStateRegistry {
    private final LinkedHashMap<String, b_2> providers = new LinkedHashMap<>();

    /** Registers a provider under a key; a key can be registered once. */
    public void registerSavedStateProvider(String key, b_2 provider) {
        if (providers.containsKey(key)) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
        providers.put(key, provider);
    }
}
