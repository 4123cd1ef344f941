// Stand-in for AndroidX's SwipeRefreshLayout.OnRefreshListener.
package y1;

public interface l_2 {
    /** A pull started a refresh. */
    void a();
}
