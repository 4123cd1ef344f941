// Stand-in for AppCompat's merged runnable that opens a cascading submenu after a hover; plain.
package k;

public class f_2 implements Runnable {
    public f_2(Object popup, Object info, Object item, Object menu, int kind) {
    }

    @Override
    public void run() {
    }
}
