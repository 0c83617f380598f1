/*
 * Hides the soft keyboard when the editor reports the Done action, using the window token of the
 * owning activity's precisionField.
 */
package app.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import eu.zalnezo.apgloshst.ACT_attribuut_maken;

/**
 * Luisterfunctie voor het verbergen van het toetsenbord
 *
 */
public final class EditorDoneListener implements TextView.OnEditorActionListener {

    public final ACT_attribuut_maken activity;

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only Done is handled, and it returns true so the event counts as consumed. Any other
        // action returns false and gets the default handling. The token always comes from
        // precisionField, whichever TextView v fired the event.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.precisionField.getWindowToken(), 0);

            return true;
        }
        return false;
    }

    public EditorDoneListener(ACT_attribuut_maken activity) {
        this.activity = activity;
    }
}
