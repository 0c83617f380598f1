/*
 * Hides the soft keyboard when the Done action comes from a text field. Kind 0 casts the target to
 * ACT_instellingen_inlezen_xyz and uses its multiplierField, and any other kind casts it to
 * ACT_localisatiebepaling and uses its zCoordinateField.
 */
package app.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_xyz;
import eu.zalnezo.apgloshst.ACT_localisatiebepaling;

public final class KeyboardDismissListener implements TextView.OnEditorActionListener {
    public final int kind;
    /**
     * The target is kept as an Object and cast in onEditorAction, so the activity passed in must
     * match the kind or the cast throws ClassCastException.
     */
    public final Object target;

    public KeyboardDismissListener(AppCompatActivity snelHstActivity, int i) {
        this.kind = i;
        this.target = snelHstActivity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // EditorInfo.IME_ACTION_DONE
        int imeActionDone = 6;
        switch (this.kind) {
            case 0: {
                ACT_instellingen_inlezen_xyz act = (ACT_instellingen_inlezen_xyz) this.target;
                boolean handled = false;
                if (imeActionDone == actionId) {
                    InputMethodManager mgr = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The field's window token names the window whose keyboard is hidden; the
                    // flags value 0 asks for nothing special.
                    mgr.hideSoftInputFromWindow(act.multiplierField.getWindowToken(), 0);
                    handled = true;
                }
                return (boolean) handled;
            }
            default: {
                ACT_localisatiebepaling act = (ACT_localisatiebepaling) this.target;
                boolean handled = false;
                if (imeActionDone == actionId) {
                    InputMethodManager mgr = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(act.zCoordinateField.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        }
    }
}
