// Stand-in for Play Core's in-app update manager (minified name): the update flow that a(...)
// would start is not available here, so nothing starts.
package m6;

import android.app.Activity;

public class b_2 {
    public boolean a(a_2 info, int updateType, Activity activity, int requestCode) {
        return false;
    }
}
