package androidx.activity;

import android.content.Context;

/**
 * App code that the build placed in this package: the path of a folder under the app's files
 * folder, written into the builder given.
 */
public final class n_2 {

    public static String e(Context context, StringBuilder builder, String folder) {
        return builder.append(context.getFilesDir()).append(folder).toString();
    }
}
