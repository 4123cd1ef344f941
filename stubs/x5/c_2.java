// Stand-in for okio's AsyncTimeout; k() is called when the timeout fires.
package x5;

public class c_2 {
    public void k() {
    }
}
