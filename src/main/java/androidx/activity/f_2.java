package androidx.activity;

import android.content.Context;
import android.widget.TextView;

/**
 * App code that the build placed in this package: shows the string resource with the given id in a
 * text view.
 */
public final class f_2 {

    public static void g(Context context, int resId, TextView view) {
        view.setText(context.getResources().getString(resId));
    }
}
