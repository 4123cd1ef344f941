// Stand-in for AppCompat's AppCompatActivity (androidx.appcompat.app.AppCompatActivity), built on the
// FragmentActivity stand-in: its delegate and the current action bar.
package g;

public class k_2 extends androidx.fragment.app.e0_2 {
    private f0_2 delegate;

    public f0_2 getDelegate() {
        if (delegate == null) {
            delegate = new f0_2(this);
        }
        return delegate;
    }

    public a.a_2 getSupportActionBar() {
        return getDelegate().actionBar;
    }
}
