/*
 * Handles the done action for two screens, as the height listener does. Mode 0 casts the target to
 * ACT_automatisch_landmeten and hides the keyboard through its ctb_Hoek field. Any other mode uses
 * the password screen's newPassword1Field. Only the done action returns true; every other action
 * is left to default handling.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_automatisch_landmeten;
import eu.zalnezo.apgloshst.ACT_wachtwoord_wijzigen;

public final class LandmetenEditorActionListener implements TextView.OnEditorActionListener {

    public final int mode;
    public final Object target;

    /**
     * target must match mode, because onEditorAction casts it without checking, and a mismatch
     * throws ClassCastException.
     */
    public LandmetenEditorActionListener(AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (mode) {
            case 0: {
                ACT_automatisch_landmeten activity = (ACT_automatisch_landmeten) target;
                // The keyboard is hidden through ctb_Hoek's token whichever view raised the event;
                // textView and keyEvent are never read.
                if (actionId == 6) {
                    ((InputMethodManager) activity.getSystemService("input_method"))
                            .hideSoftInputFromWindow(activity.ctb_Hoek.getWindowToken(), 0);
                }
                break;
            }
            default: {
                ACT_wachtwoord_wijzigen activity = (ACT_wachtwoord_wijzigen) target;
                if (actionId == 6) {
                    ((InputMethodManager) activity.getSystemService("input_method"))
                            .hideSoftInputFromWindow(activity.newPassword1Field.getWindowToken(), 0);
                }
                break;
            }
        }

        // 6 is the keyboard's "done" action
        return actionId == 6;
    }

}
