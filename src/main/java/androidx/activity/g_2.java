package androidx.activity;

import app.listeners.ScreenLayoutHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * App code that the build placed in this package: reads a layout setting as a Float; numbers a
 * report's file name.
 */
public final class g_2 {

    /** The value of key in the layout settings string (scaled as getSetting scales it), as a Float. */
    public static Float b(String layoutInfo, String key) {
        return Float.valueOf(ScreenLayoutHelper.getSetting(layoutInfo, key));
    }

    /** Appends the number and the separator; returns the current time in the given pattern. */
    public static String d(Object number, StringBuilder builder, String separator, String pattern) {
        builder.append(number).append(separator);
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
