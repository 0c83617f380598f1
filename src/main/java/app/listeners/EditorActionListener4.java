/*
 * Editor-action listener shared by the ACT_deel_email screen (mode 0) and the
 * ACT_instellingen_inlezen_txt2 screen (any other mode). When the Done action arrives, it hides
 * the soft keyboard using that screen's input field window token and reports the event as handled.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_deel_email;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_txt2;

/**
 * IME listener that hides the keyboard when the Done action is pressed.
 */
public final class EditorActionListener4 implements TextView.OnEditorActionListener {

    public final int mode;
    /**
     * Stored as Object and cast according to mode. The activity passed in must therefore match the
     * mode, or the cast throws ClassCastException on the first editor action.
     */
    public final Object target;

    public EditorActionListener4(AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        ACT_deel_email emailActivity;
        ACT_instellingen_inlezen_txt2 importActivity;
        InputMethodManager imm;
        switch (mode) {
            case 0:
                emailActivity = (ACT_deel_email)this.target;
                int ell = ACT_deel_email.DEFAULT_FLAG;
                // 6 is EditorInfo.IME_ACTION_DONE. Any other action returns false, so the
                // framework applies its default handling.
                if (actionId == 6) {
                    imm = (InputMethodManager)emailActivity.getSystemService("input_method");

                    imm.hideSoftInputFromWindow(emailActivity.tbx_emailadres.getWindowToken(), 0);
                    handled = true;
                }
                break;
            default:
                importActivity = (ACT_instellingen_inlezen_txt2)this.target;
                handled = false;
                int defaultMode = ACT_instellingen_inlezen_txt2.DEFAULT_MODE;
                if (actionId == 6) {
                    imm = (InputMethodManager)importActivity.getSystemService("input_method");

                    imm.hideSoftInputFromWindow(importActivity.inputField.getWindowToken(), 0);
                    handled = true;
                }
        }

        return handled;
    }
}
