package androidx.activity;

import android.content.Context;

/** The app's own string checks, kept under this name by its callers. */
public final class f_2 {
    /** True when text is the string resource resId in the current language. */
    public static boolean k(Context context, int resId, String text) {
        return context.getResources().getString(resId).equals(text);
    }
}
