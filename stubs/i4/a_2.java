// Stand-in for Google Mobile Ads' InterstitialAd under its minified name: a load (b) never delivers
// an ad, it ends with a load error; show (e) and the content callback (c) keep nothing.
package i4;

import android.app.Activity;
import android.content.Context;

public abstract class a_2 {
    public static void b(Context context, String adUnitId, y3.e_2 request, b_2 callback) {
        callback.h(new y3.i_2());
    }

    public abstract void e(Activity activity);

    public abstract void c(com.google.gson.internal.p callback);
}
