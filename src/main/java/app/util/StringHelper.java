/*
 * Small static helpers that concatenate or add values and append resource strings or numbers to a
 * StringBuilder. Others copy a Spinner selection into a SharedPreferences editor or a TextView's
 * text into an Intent extra.
 */
package app.util;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.Spinner;
import android.widget.TextView;

import eu.zalnezo.apgloshst.ACT_laag_toevoegen;

public final class StringHelper {
    /**
     * Plain int addition, so a sum past Integer.MAX_VALUE wraps around to a negative number
     * without any error.
     */
    public static int sumOfFour(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * The appended text comes from the resources argument, but the return value is the activity's
     * own Resources, which may be a different object.
     */
    public static Resources appendResourceString(Resources resources, int stringResId, StringBuilder builder, String suffix, ACT_laag_toevoegen activity) {
        builder.append(resources.getString(stringResId));
        builder.append(suffix);
        return activity.getResources();
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /**
     * String.valueOf on a double always includes a decimal part, so 2 is appended as "2.0".
     */
    public static void appendDouble(double value, StringBuilder builder, String suffix) {
        builder.append(String.valueOf(value));
        builder.append(suffix);
    }

    public static void putSpinnerSelection(Spinner spinner, SharedPreferences.Editor editor, String key) {
        // getSelectedItem() returns null when nothing is selected, and toString() then throws a
        // NullPointerException. The editor still needs apply or commit afterwards for the value to
        // persist.
        editor.putString(key, spinner.getSelectedItem().toString());
    }

    public static void putTextExtra(TextView textView, Intent intent, String key) {
        intent.putExtra(key, textView.getText().toString());
    }
}
