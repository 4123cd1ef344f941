// Stand-in for AndroidX's ActivityResultRegistry (androidx.activity.result.ActivityResultRegistry): the request codes
// by key (b), the keys launched (d) and the pending results (g). The app registers none.
package d;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class h {
    public final LinkedHashMap<String, Integer> b = new LinkedHashMap<>();
    public final ArrayList<String> d = new ArrayList<>();
    public final Bundle g = new Bundle();
}
