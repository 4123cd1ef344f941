// Stand-in for AndroidX core's ContentInfoCompat.BuilderCompat.
package n0;

import android.net.Uri;
import android.os.Bundle;

public interface c_2 {
    void b(Uri uri);

    g_2 build();

    void d(int flags);

    void setExtras(Bundle extras);
}
