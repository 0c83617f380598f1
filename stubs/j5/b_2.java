// Stand-in for the minified Play services binder interface (an object wrapper) that the ads
// proxies read from a reply parcel: a_2.r0 wraps the binder, as asInterface does.
package j5;

import android.os.IBinder;
import android.os.IInterface;

public interface b_2 extends IInterface {
    abstract class a_2 {
        public static b_2 r0(IBinder binder) {
            return binder == null ? null : () -> binder;
        }
    }
}
