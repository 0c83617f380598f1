/*
 * Editor-action listener for two screens: kind 0 casts target to TinImportActivity and any other
 * kind casts it to ACT_localisatiebepaling. On IME action 6 (done) it hides the soft keyboard
 * using the window token of that screen's input field and returns true. Every other action returns
 * false.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_localisatiebepaling;

import java.util.Objects;

public final class LocalisatieEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    /**
     * kind must fit the activity passed in, otherwise the cast in onEditorAction throws
     * ClassCastException.
     */
    public LocalisatieEditorActionListener(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
	public final boolean onEditorAction(TextView view, int i, KeyEvent event) {
        int kind = this.kind;
        boolean handled = false;
        switch (kind) {
            case 0: {
                TinImportActivity activity = (TinImportActivity) this.target;
                Objects.requireNonNull(activity);
                if (i == 6) {
                    ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.vermenigvuldigingsfactorvak.getWindowToken(), 0);
                    handled = true;
                }
                // Returning false for next or other actions keeps the platform's default focus
                // movement.
                return handled;
            }
            default: {
                ACT_localisatiebepaling localisatie = (ACT_localisatiebepaling) this.target;
                int initialFlag = ACT_localisatiebepaling.initialFlag;
                Objects.requireNonNull(localisatie);
                if (i == 6) {
                    ((InputMethodManager) localisatie.getSystemService("input_method")).hideSoftInputFromWindow(localisatie.yCoordinateField.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        }
    }
}
