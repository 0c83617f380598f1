/*
 * Editor-action listener shared by two screens and selected by kind: 0 casts target to ACT_blok,
 * and any other value casts it to ACT_opmerking. On IME action 6 (done) it logs the event, hides
 * the soft keyboard and calls updateWalkThrough. On 5 (next) it logs and updates without hiding
 * the keyboard. Other actions return false, so the platform's default handling still runs.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_blok;
import eu.zalnezo.apgloshst.ACT_opmerking;
import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.Objects;

public final class EditorActionListener2 implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    /**
     * kind must match the runtime type of target; a mismatch surfaces as a ClassCastException on
     * the first editor action.
     */
    public EditorActionListener2(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
	public final boolean onEditorAction(TextView view, int i, KeyEvent event) {
        int kind = this.kind;
        boolean handled = false;
        switch (kind) {
            case 0: {
                ACT_blok blok = (ACT_blok) this.target;
                int defaultFlag = ACT_blok.DEFAULT_FLAT_VALUE;
                Objects.requireNonNull(blok);
                // For ACT_blok the keyboard is hidden before updateWalkThrough runs, while the
                // ACT_opmerking branch updates first and hides afterwards.
                if (i == 6) {
                    Zalnezo_HST.logEvent("Blok: schaal");
                    ((InputMethodManager) blok.getSystemService("input_method")).hideSoftInputFromWindow(blok.Dsedit.getWindowToken(), 0);
                } else if (i != 5) {
                    return handled;
                } else {
                    Zalnezo_HST.logEvent("Blok: schaal");
                }
                blok.updateWalkThrough();
                // Returning true consumes both done and next, so next does not move focus to
                // another field.
                return true;
            }
            default: {
                ACT_opmerking opmerking = (ACT_opmerking) this.target;
                int zero = ACT_opmerking.zero;
                Objects.requireNonNull(opmerking);
                if (i == 6) {
                    Zalnezo_HST.logEvent("Opmerking: teksthoogte gewijzigd");
                    opmerking.updateWalkThrough();
                    ((InputMethodManager) opmerking.getSystemService("input_method")).hideSoftInputFromWindow(opmerking.teksthoogteField.getWindowToken(), 0);
                } else if (i != 5) {
                    return handled;
                } else {
                    Zalnezo_HST.logEvent("Opmerking: teksthoogte gewijzigd");
                    opmerking.updateWalkThrough();
                }
                return true;
            }
        }
    }
}
