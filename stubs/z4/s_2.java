// Stand-in for kotlinx.coroutines' ReceiveChannel.
package z4;

public interface s_2 {
}
