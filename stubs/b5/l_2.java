// Stand-in for kotlinx.coroutines' FlowCollector.
package b5;

public interface l_2 {
}
