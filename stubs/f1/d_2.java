// Stand-in for AndroidX lifecycle's ViewModelInitializer; a is the view-model class it makes.
package f1;

public class d_2 {
    public Class<?> a;
}
