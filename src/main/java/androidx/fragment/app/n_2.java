package androidx.fragment.app;

import app.listeners.ScreenLayoutHelper;

/**
 * App code that the build placed in this package: the width beside a row's icon, the icon indent
 * being the setting key (the button height) divided by divisor and times factor.
 */
public final class n_2 {

    public static int a(String layoutInfo, String key, int divisor, int factor, int width) {
        return width - Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, key)) / divisor * factor;
    }
}
