// Stand-in for AndroidX lifecycle's CreationExtras.
package f1;

public abstract class c_2 {
}
