// Stand-in for Kotlin's Random, with its default instance in a.
package q4;

import java.util.concurrent.ThreadLocalRandom;

public class c_2 {
    public static final c_2 a = new c_2();

    /** A random int from 0 (inclusive) to until (exclusive). */
    public int a(int until) {
        return ThreadLocalRandom.current().nextInt(until);
    }
}
