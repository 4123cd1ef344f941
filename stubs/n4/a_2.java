// Stand-in for Kotlin's Function0 (a function of no arguments).
package n4;

public interface a_2 {
    Object invoke();
}
