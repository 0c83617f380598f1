/*
 * Keyboard action handler shared by three input screens, where kind picks the activity the stored
 * target is cast to: 0 the attribute entry screen, 1 the text settings import screen, anything
 * else the value editor. On the Done action it hides the soft keyboard using the window token of
 * that screen's input field and returns true to consume the action. For any other action it
 * returns false, so the default handling runs.
 */
package app.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import eu.zalnezo.apgloshst.ACT_attribuut_invullen;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_txt;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class HstEditorActionListener implements TextView.OnEditorActionListener {

    public final Object target;
    public final int kind;

    /**
     * The activity must match the kind given, because onEditorAction casts it without checking.
     */
    public HstEditorActionListener(final androidx.appcompat.app.AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final boolean onEditorAction(TextView exampleView, final int actionId, final KeyEvent event) {
        switch (this.kind) {
            case 0:
                // ACT_attribuut_invullen
                ACT_attribuut_invullen act = (ACT_attribuut_invullen) this.target;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // verberg toetsenbord
                    InputMethodManager imm1 = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.hideSoftInputFromWindow(act.o_tbx1.getWindowToken(), 0);
                    // Returning true stops the input method from applying its own Done handling.
                    return true;
                }
                return false;
            case 1:
                // ACT_instellingen_inlezen_txt
                ACT_instellingen_inlezen_txt act1 = (ACT_instellingen_inlezen_txt) this.target;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // verberg toetsenbord
                    InputMethodManager imm1 = (InputMethodManager) act1.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm1.hideSoftInputFromWindow(act1.inputField.getWindowToken(), 0);
                    return true;
                }
                return false;
            default:
                // ACT_waarde_wijzigen
                ACT_waarde_wijzigen act2 = (ACT_waarde_wijzigen) this.target;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Only the value editor logs the change and updates its walk-through before
                    // the keyboard is hidden.
                    Zalnezo_HST.logEvent("Waarde wijzigen: waarde gewijzigd");
                    act2.updateWalkThrough();
                    // verberg toetsenbord
                    InputMethodManager imm2 = (InputMethodManager) act2.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm2.hideSoftInputFromWindow(act2.valueInput.getWindowToken(), 0);
                    return true;
                }
                return false;
        }

    }
}
