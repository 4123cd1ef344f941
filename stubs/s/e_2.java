// Stand-in for the ordinal helper of an int-valued library enum (fragment view states, counted from 1).
package s;

public final class e_2 {
    private e_2() {
    }

    /** The ordinal of a state value; values start at 1. */
    public static int b(int value) {
        return value - 1;
    }
}
