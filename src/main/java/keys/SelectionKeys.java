package keys;

import android.widget.Spinner;

/**
 * Builds the lookup keys of the coordinate system rows ("country~ellipsoid~system"): appends a
 * spinner's selected text and a separator.
 */
public final class SelectionKeys {

    public static void appendSelection(Spinner spinner, StringBuilder builder, String separator) {
        builder.append(spinner.getSelectedItem().toString()).append(separator);
    }
}
