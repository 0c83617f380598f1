package androidx.fragment.app;

import android.content.Context;

/**
 * App code that the build placed in this package: whether a text (a spinner choice, a requested
 * field name) equals the string resource with the given id.
 */
public final class ResourceMatcher {

    public static boolean matches(Context context, int resId, String text) {
        return context.getResources().getString(resId).equals(text);
    }
}
