/*
 * Hides the soft keyboard when the editor action is Done and returns true to consume it. For any
 * other action it returns false, so the action is left to default handling. The constructor
 * accepts any AppCompatActivity, but each kind casts host to one specific activity, so a
 * mismatched pair fails with ClassCastException only on the first editor action.
 */
package app.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_attribuut_maken;
import eu.zalnezo.apgloshst.ACT_code_toevoegen;
import eu.zalnezo.apgloshst.ACT_inloggen;
import eu.zalnezo.apgloshst.ACT_lagen_exporteren;
import eu.zalnezo.apgloshst.ACT_wachtwoord_vergeten;

/**
 * One shared TextView.OnEditorActionListener for several activities. Each instance holds a reference
 * to a host Activity and knows which inner field to hide via InputMethodManager when the "Done"
 * action (IME_ACTION_DONE) fires.
 *
 * The 'kind' switch selects which Activity and which field to target.
 */
public final class ImeDoneListener implements TextView.OnEditorActionListener
{
    /**
     * Cast inside the matching case on every call; the constructor does not check that its runtime
     * type fits kind.
     */
    public final Object host;   // typed as Object; cast per 'kind'
    /**
     * Values 0 to 3 select the first four activities. Any other value, negative ones included,
     * selects ACT_wachtwoord_vergeten in the default branch.
     */
    public final int    kind;

    public ImeDoneListener(AppCompatActivity a, int type) { this.host = a; this.kind = type; }

    @Override public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (kind)
        {
            case 0:   // ACT_attribuut_maken.name
            {
                ACT_attribuut_maken a = (ACT_attribuut_maken) host;
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    // The window token comes from the host's own field, not from the view
                    // argument, so the keyboard is hidden for that field's window whichever
                    // TextView the listener is attached to. Flag 0 requests no extra hide
                    // conditions.
                    InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(a.nameField.getWindowToken(), 0);
                    return true;
                }
                return false;
            }

            case 1:   // ACT_code_toevoegen.hint
            {
                ACT_code_toevoegen  a = (ACT_code_toevoegen) host;
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(a.invoer_hint.getWindowToken(), 0);
                    return true;
                }
                return false;
            }

            case 2:   // ACT_inloggen.wachtwoord
            {
                ACT_inloggen a = (ACT_inloggen) host;
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(a.wachtwoordVeld.getWindowToken(), 0);
                    return true;
                }
                return false;
            }

            case 3:   // ACT_lagen_exporteren.invoer_naam
            {
                ACT_lagen_exporteren a = (ACT_lagen_exporteren) host;
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(a.fileNameEdit.getWindowToken(), 0);
                    return true;
                }
                return false;
            }

            default:   // ACT_wachtwoord_vergeten.invoerVeld
            {
                ACT_wachtwoord_vergeten a = (ACT_wachtwoord_vergeten) host;
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(a.emailField.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        }
    }
}
