/*
 * Static helpers for index-to-name and index-to-position mappings and a small arithmetic formula.
 * Others read a binder from a Parcel and move resource strings into Intents or StringBuilders.
 * getLowerCaseName builds on getUserTypeName, so both accept only indices 1 and 2.
 */
package app.util;

import android.content.Intent;
import android.os.Parcel;

import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_csv2;
import eu.zalnezo.apgloshst.ACT_laag_toevoegen;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;

import j5.b_2;
import t.g_2;

public final class ResourceHelper {
    public static String getLowerCaseName(int index) {
        // toLowerCase() uses the default locale. So 1 gives "user" and 2 gives "team", while any
        // other index throws from getUserTypeName.
        return getUserTypeName(index).toLowerCase();
    }

    /**
     * Returns whatever g_2.e produces for the argument 6.
     */
    public static int[] createEntries() {
        return g_2.e(6);
    }

    /**
     * Indices 1 to 5 shift down to 0 to 4, while 6 maps to -1 instead of 5. Any other value throws
     * a NullPointerException.
     */
    public static int toZeroBasedIndex(int index) {
        if (index == 1) {
            return 0;
        }
        if (index == 2) {
            return 1;
        }
        if (index == 3) {
            return 2;
        }
        if (index == 4) {
            return 3;
        }
        if (index == 5) {
            return 4;
        }
        if (index == 6) {
            return -1;
        }
        throw null;
    }

    /**
     * Computes c - a*b + d. For example, a=2, b=3, c=10 and d=1 give 10 - 6 + 1 = 5.
     */
    public static double computeLinear(double a, double b, double c, double d) {
        return (c - (a * b)) + d;
    }

    /**
     * The parcel is recycled before returning, so the caller must not read from or reuse it after
     * this call.
     */
    public static b_2 readBinderInterface(Parcel parcel) {
        b_2 wrapper = b_2.a_2.r0(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    public static void putResourceExtra(ACT_instellingen activity, int resId, Intent intent, String key) {
        intent.putExtra(key, activity.getResources().getString(resId));
    }

    public static void appendActivityResourceString(ACT_instellingen_inlezen_csv2 activity, int resId, StringBuilder builder, String suffix) {
        builder.append(activity.getResources().getString(resId));
        builder.append(suffix);
    }

    public static void appendWebAddress(StringBuilder builder, String suffix) {
        builder.append(HLP_BST_bestandsfuncties.cFNTwebadresdown());
        builder.append(suffix);
    }

    public static void appendThree(StringBuilder builder, String a, String b, String c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
    }

    /**
     * Calls equals on value, so a null value throws a NullPointerException, while a null resource
     * string would simply give false.
     */
    public static boolean equalsResourceString(ACT_laag_toevoegen activity, int resId, String value) {
        return value.equals(activity.getResources().getString(resId));
    }

    /**
     * Only 1 and 2 are accepted. Anything else throws a NullPointerException through throw null.
     */
    public static String getUserTypeName(int index) {
        if (index == 1) {
            return "USER";
        }
        if (index == 2) {
            return "TEAM";
        }
        throw null;
    }
}
