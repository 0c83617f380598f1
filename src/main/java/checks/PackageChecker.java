package checks;

import android.content.Context;

/**
 * The app-variant check of the screens: whether the running app is the one with the given package
 * name (the same test as {@code getApplicationContext().getPackageName().equals(name)}).
 */
public final class PackageChecker {

    public static boolean isInstalled(Context context, String packageName) {
        return context.getApplicationContext().getPackageName().equals(packageName);
    }
}
