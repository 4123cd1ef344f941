// Stand-in for kotlinx.coroutines' DisposableHandle.
package x4;

public interface o0_2 {
}
