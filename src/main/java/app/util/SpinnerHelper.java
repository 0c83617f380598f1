package app.util;

import android.widget.Spinner;

/**
 * Tests a spinner's selected item against a text.
 */
public final class SpinnerHelper {

    /** True when the selected item's text equals value. */
    public static boolean isSelectedValue(Spinner spinner, String value) {
        return spinner.getSelectedItem().toString().equals(value);
    }
}
