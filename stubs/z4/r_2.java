// Stand-in for kotlinx.coroutines' ProducerScope (a channel the producer sends into).
package z4;

public interface r_2 {
}
