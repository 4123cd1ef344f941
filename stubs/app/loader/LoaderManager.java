// Stand-in for AndroidX's LoaderManager.
package app.loader;

public abstract class LoaderManager {
}
