package androidx.activity;

import android.graphics.Point;
import android.view.Display;

/**
 * App code that the build placed in this package: the size of a display in pixels; a string
 * builder that starts with a text; a numbered title (number, separator, text of a resource).
 */
public final class e_2 {

    public static Point a(Display display) {
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static StringBuilder c(String text) {
        return new StringBuilder(text);
    }

    public static String b(Object number, StringBuilder builder, String separator, android.content.Context context, int text) {
        return builder.append(number).append(separator).append(context.getString(text)).toString();
    }
}
