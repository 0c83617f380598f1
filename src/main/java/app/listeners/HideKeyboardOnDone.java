/*
 * Editor-action handler shared by three input screens. The action code chooses which activity the
 * target is and which text field's window token is used. When the keyboard action is Done, it
 * hides the soft keyboard and consumes the event. Every other action returns false, so the field's
 * default handling runs.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import eu.zalnezo.apgloshst.ACT_code_toevoegen;
import eu.zalnezo.apgloshst.ACT_inloggen;
import eu.zalnezo.apgloshst.ACT_ntrip_opslaan;

public final class HideKeyboardOnDone implements TextView.OnEditorActionListener {
    public final int action;
    public final Object target;

    /**
     * Any AppCompatActivity is accepted here, but onClick casts it to one of three specific
     * screens by action code, so a mismatched pair throws ClassCastException.
     */
    public HideKeyboardOnDone(androidx.appcompat.app.AppCompatActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.action) {
            case 0:
                ACT_code_toevoegen act_code_toevoegen = (ACT_code_toevoegen) this.target;
                // 6 is EditorInfo.IME_ACTION_DONE.
                if (actionId == 6) {
                    ((InputMethodManager) act_code_toevoegen.getSystemService("input_method")).hideSoftInputFromWindow(act_code_toevoegen.invoer_code.getWindowToken(), 0);
                    return true;
                }
                return false;
            case 1:
                ACT_inloggen act_inloggen = (ACT_inloggen) this.target;
                if (actionId == 6) {
                    ((InputMethodManager) act_inloggen.getSystemService("input_method")).hideSoftInputFromWindow(act_inloggen.emailVeld.getWindowToken(), 0);
                    return true;
                }
                return false;
            default:
                ACT_ntrip_opslaan act_ntrip_opslaan = (ACT_ntrip_opslaan) this.target;
                if (actionId == 6) {
                    ((InputMethodManager) act_ntrip_opslaan.getSystemService("input_method")).hideSoftInputFromWindow(act_ntrip_opslaan.tekstvak.getWindowToken(), 0);
                    return true;
                }
                return false;
        }
    }
}
