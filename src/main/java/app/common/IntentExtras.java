package app.common;

import android.content.Intent;
import android.widget.Spinner;

/**
 * Puts the text of a spinner's selected item into an intent under the given key.
 */
public final class IntentExtras {

    public static void putSelection(Spinner spinner, Intent intent, String key) {
        intent.putExtra(key, spinner.getSelectedItem().toString());
    }
}
