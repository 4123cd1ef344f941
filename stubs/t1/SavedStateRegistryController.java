// Stand-in for AndroidX's SavedStateRegistryController (androidx.savedstate): b is its registry.
package t1;

public class SavedStateRegistryController {
    public final SavedStateRegistry savedStateRegistry = new SavedStateRegistry();
}
