/*
 * Editor-action listener reused by four screens, selected by kind. Kind 0 targets ACT_importeren,
 * 1 targets ACT_instellingen_inlezen_xml, 2 targets ACT_vraag, and any other value targets
 * ACT_webbrowser. Each branch only reacts to IME action 6 (done): it hides the soft keyboard
 * through the screen's InputMethodManager, using the window token of that screen's input field,
 * and reports the action as handled.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.apgloshst.ACT_importeren;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_xml;
import eu.zalnezo.apgloshst.ACT_vraag;
import eu.zalnezo.apgloshst.ACT_webbrowser;

import java.util.Objects;

public final class KeyboardHideEditorListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    /**
     * The kind passed here decides the cast in onEditorAction, so it must agree with the
     * activity's type or the first editor action throws ClassCastException.
     */
    public KeyboardHideEditorListener(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
	public final boolean onEditorAction(TextView view, int i, KeyEvent event) {
        int kind = this.kind;
        boolean handled = false;
        switch (kind) {
            case 0: {
                ACT_importeren importeren = (ACT_importeren) this.target;
                int baseCode = ACT_importeren.DEFAULT_CODE;
                Objects.requireNonNull(importeren);
                // Hiding uses flags 0 and the token of the field's window, so it works whichever
                // view currently has focus in that window.
                if (i == 6) {
                    ((InputMethodManager) importeren.getSystemService("input_method")).hideSoftInputFromWindow(importeren.sizeField.getWindowToken(), 0);
                    handled = true;
                }
                // Any action other than done returns false and is left to the platform. This
                // includes IME_NULL (0), which a hardware Enter key reports.
                return handled;
            }
            case 1: {
                ACT_instellingen_inlezen_xml instellingen = (ACT_instellingen_inlezen_xml) this.target;
                int defaultIndex = ACT_instellingen_inlezen_xml.defaultIndex;
                Objects.requireNonNull(instellingen);
                if (i == 6) {
                    ((InputMethodManager) instellingen.getSystemService("input_method")).hideSoftInputFromWindow(instellingen.vermenigvuldigingsfactorVeld.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
            case 2: {
                ACT_vraag vraag = (ACT_vraag) this.target;
                int initialValue = ACT_vraag.INITIAL_VALUE;
                Objects.requireNonNull(vraag);
                if (i == 6) {
                    ((InputMethodManager) vraag.getSystemService("input_method")).hideSoftInputFromWindow(vraag.answerField.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
            default: {
                ACT_webbrowser webbrowser = (ACT_webbrowser) this.target;
                int flagNone = ACT_webbrowser.FLAG_NONE;
                Objects.requireNonNull(webbrowser);
                if (i == 6) {
                    ((InputMethodManager) webbrowser.getSystemService("input_method")).hideSoftInputFromWindow(webbrowser.adresBox.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        }
    }
}
