/*
 * Handles keyboard actions for two screens. Mode 0 casts the target to ACT_hoogte_aanpassen; any
 * other mode casts it to ACT_wachtwoord_wijzigen. On the done action it hides the soft keyboard
 * using that screen's field token and reports the event as handled. Every other action returns
 * false, so default handling continues.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_hoogte_aanpassen;
import eu.zalnezo.apgloshst.ACT_wachtwoord_wijzigen;

public final class HeightEditorActionListener implements TextView.OnEditorActionListener {

    public final int mode;
    public final Object target;

    /**
     * target must be the activity type that matches mode, because onEditorAction casts it. A
     * mismatch throws ClassCastException on the first editor action.
     */
    public HeightEditorActionListener(AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (mode) {
            case 0: {
                ACT_hoogte_aanpassen activity = (ACT_hoogte_aanpassen) target;
                // The keyboard is hidden through heightInput's window token whichever view raised
                // the event; textView and keyEvent are not read.
                if (actionId == 6) {
                    ((InputMethodManager) activity.getSystemService("input_method"))
                            .hideSoftInputFromWindow(activity.heightInput.getWindowToken(), 0);
                }
                break;
            }
            default: {
                ACT_wachtwoord_wijzigen activity = (ACT_wachtwoord_wijzigen) target;
                if (actionId == 6) {
                    ((InputMethodManager) activity.getSystemService("input_method"))
                            .hideSoftInputFromWindow(activity.newPassword2Field.getWindowToken(), 0);
                }
                break;
            }
        }

        // 6 is the keyboard's "done" action
        return actionId == 6;
    }

}
