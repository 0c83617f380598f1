package androidx.activity;

import android.content.Context;
import android.widget.TextView;

/** App code that the build placed in this package: checks and shows string resources. */
public final class f_2 {
    /** True when text is the string resource resId in the current language. */
    public static boolean k(Context context, int resId, String text) {
        return context.getResources().getString(resId).equals(text);
    }

    /** Shows the string resource with the given id in a text view. */
    public static void g(Context context, int resId, TextView view) {
        view.setText(context.getResources().getString(resId));
    }
}
