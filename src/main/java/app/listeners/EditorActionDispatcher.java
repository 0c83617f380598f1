/*
 * Hides the soft keyboard when an input line reports the done action, in one of two
 * settings-import activities chosen by kind: 0 for the CSV screen and any other value for the TXT
 * screen. Both branches do the same thing on their own activity's inputField.
 */
package app.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_csv;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_txt;

/**
 * Hides the soft keyboard when the "done" action is pressed in an input line.
 * `kind` selects the activity; `host` is that activity.
 */
public final class EditorActionDispatcher implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object host;

    public EditorActionDispatcher(AppCompatActivity host, int kind) { this.host = host; this.kind = kind; }

    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (kind) {
            case 0: {
            ACT_instellingen_inlezen_csv a = (ACT_instellingen_inlezen_csv) host;
            // Only the done action is consumed. Any other action id returns false, so the system's
            // default editor handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager inputManager = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The window token comes from the activity's inputField, not from the view v that
                // raised the event.
                inputManager.hideSoftInputFromWindow(a.inputField.getWindowToken(), 0);
                return true;
            }
            return false;
        }

            default: {
            ACT_instellingen_inlezen_txt a = (ACT_instellingen_inlezen_txt) host;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager inputManager = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(a.inputField.getWindowToken(), 0);
                return true;
            }
            return false;
        }

        }
    }
}
