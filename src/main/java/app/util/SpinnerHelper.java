package app.util;

import android.content.Intent;
import android.widget.Spinner;

/**
 * Tests a spinner's selected item against a text.
 */
public final class SpinnerHelper {

    /** True when the selected item's text equals value. */
    public static boolean isSelectedValue(Spinner spinner, String value) {
        return spinner.getSelectedItem().toString().equals(value);
    }

    /** Puts the selected item's text into the intent under key. */
    public static void putSelectedItem(Spinner spinner, Intent intent, String key) {
        intent.putExtra(key, spinner.getSelectedItem().toString());
    }

    /** Appends the selected item's text and then the separator. */
    public static void appendSelectedItem(Spinner spinner, StringBuilder builder, String separator) {
        builder.append(spinner.getSelectedItem().toString()).append(separator);
    }
}
