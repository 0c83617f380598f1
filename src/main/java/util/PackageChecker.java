package util;

import android.content.Context;

/**
 * The app's check of the package name it runs under (the build variant), used to pick the
 * "klassiek" layouts of one variant.
 */
public final class PackageChecker {

    public static boolean isInstalled(Context context, String packageName) {
        return context.getApplicationContext().getPackageName().equals(packageName);
    }
}
