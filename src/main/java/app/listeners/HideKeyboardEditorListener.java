/*
 * Serves three screens with one editor-action listener: the mode given at construction decides
 * which activity type the stored reference is cast to and whose field supplies the window token.
 * On the done action, that screen's InputMethodManager hides the keyboard for that token and the
 * method returns true. Any other action id returns false, so the framework goes on with its
 * default handling. The TextView that raised the action is not used.
 */
package app.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import eu.zalnezo.apgloshst.ACT_automatisch_landmeten;
import eu.zalnezo.apgloshst.ACT_instelligen_inlezen_dxf;
import eu.zalnezo.apgloshst.ACT_wachtwoord_wijzigen;

/**
 * A TextView.OnEditorActionListener which hides the soft keyboard when the user taps the
 * "Done" (IME_ACTION_DONE) button, then consumes the action.
 * Mode 0: ACT_automatisch_landmeten.amountInput, mode 1: ACT_instelligen_inlezen_dxf.factorInput,
 * any other mode: ACT_wachtwoord_wijzigen.newPassword1Field.
 */
public final class HideKeyboardEditorListener implements TextView.OnEditorActionListener {
    public final int mode;
    /**
     * Must be an instance of the screen class that matches mode; onEditorAction casts it without a
     * check.
     */
    public final Object activity;

    /**
     * The int parameter named activity is the mode and activityNew is the screen; the names are
     * swapped relative to the fields they fill.
     */
    public HideKeyboardEditorListener(
            androidx.appcompat.app.AppCompatActivity activityNew, int activity) {
        mode = activity;
        this.activity = activityNew;
    }
    @Override
    public boolean onEditorAction(TextView hO, int id, KeyEvent event) {
        switch (mode)
        {

            case 0:{ACT_automatisch_landmeten activityNew = (ACT_automatisch_landmeten)activity;
                int defaultMode = ACT_automatisch_landmeten.ZERO_VALUE;
                if (id == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) activityNew.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The token comes from ctb_Hoeveelheid whichever field raised the action, so
                    // any field of that window that uses this listener hides the keyboard the same
                    // way.
                    imm.hideSoftInputFromWindow(activityNew.ctb_Hoeveelheid.getWindowToken(), 0);
                    return true;
                } else {
                    // Returning false leaves actions such as next or go to their normal behavior.
                    return false;
                }
            }//case 0:
            case 1:{ACT_instelligen_inlezen_dxf activityNew = (ACT_instelligen_inlezen_dxf)activity;
                int defaultMode = ACT_instelligen_inlezen_dxf.DEFAULT_MODE;
                if (id == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) activityNew.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activityNew.factorInput.getWindowToken(), 0);
                    return true;
                } else {
                    return false;
                }
            }//case 1:
            default:
            {
                // Covers mode 2 and every other value, so any unknown mode expects an
                // ACT_wachtwoord_wijzigen.
                ACT_wachtwoord_wijzigen activityNew = (ACT_wachtwoord_wijzigen)activity;
                int defaultMode = ACT_wachtwoord_wijzigen.defaultResult;
                if (id == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) activityNew.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activityNew.newPassword1Field.getWindowToken(), 0);
                    return true;
                } else {
                    return false;
                }
            }//default
        }
    }
}
