// Stand-in for kotlinx.coroutines' internal NULL symbol of its flows (the "no value" marker).
package b5;

public final class j_2 {
    public static final Object a = new Object();

    private j_2() {
    }
}
