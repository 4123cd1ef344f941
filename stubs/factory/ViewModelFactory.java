// Stand-in for AndroidX lifecycle's merged view-model factory classes (the kind picks the variant).
package factory;

public class ViewModelFactory {
    public ViewModelFactory(int kind) {
    }
}
