// Stand-in for kotlinx.coroutines' ChannelIterator.
package z4;

public interface b_2 {
}
