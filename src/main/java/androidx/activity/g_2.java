package androidx.activity;

import app.listeners.ScreenLayoutHelper;

/**
 * App code that the build placed in this package: reads a layout setting as a Float.
 */
public final class g_2 {

    /** The value of key in the layout settings string (scaled as getSetting scales it), as a Float. */
    public static Float b(String layoutInfo, String key) {
        return Float.valueOf(ScreenLayoutHelper.getSetting(layoutInfo, key));
    }
}
