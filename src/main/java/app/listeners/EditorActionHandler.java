/*
 * Handles the editor action from a text field on one of three screens. The constructor stores the
 * screen as an untyped target, and actionKind decides which screen class it is cast back to. For
 * action id 6 the handler hides the soft keyboard for that screen's input field and reports the
 * event as handled. Every other action id returns false, so the default processing continues.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_csv;
import eu.zalnezo.apgloshst.ACT_laag_toevoegen;
import eu.zalnezo.apgloshst.ACT_peil_aanpassen;
import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.util.Objects;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
   /**
    * 0 expects the CSV settings screen, 1 the layer screen and anything else the level screen. A
    * target of the wrong class throws ClassCastException in onEditorAction.
    */
   public final int actionKind;
   public final Object target;

   public EditorActionHandler(androidx.appcompat.app.AppCompatActivity screen, int actionKind) {
      this.actionKind = actionKind;
      this.target = screen;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      boolean handled = false;
      switch(this.actionKind) {
      case 0:
         ACT_instellingen_inlezen_csv csvScreen = (ACT_instellingen_inlezen_csv)this.target;
         int csvFlag = ACT_instellingen_inlezen_csv.defaultFlag;
         Objects.requireNonNull(csvScreen);
         if (actionId == 6) {
            ((InputMethodManager)csvScreen.getSystemService("input_method")).hideSoftInputFromWindow(csvScreen.inputField.getWindowToken(), 0);
            handled = true;
         }

         return handled;
      case 1:
         ACT_laag_toevoegen layerScreen = (ACT_laag_toevoegen)this.target;
         int layerValue = ACT_laag_toevoegen.zeroValue;
         Objects.requireNonNull(layerScreen);
         if (actionId == 6) {
            // Only the layer screen logs the change and refreshes its hint after hiding the
            // keyboard.
            Zalnezo_HST.logEvent("Laag toevoegen: laagnaam aangepast");
            ((InputMethodManager)layerScreen.getSystemService("input_method")).hideSoftInputFromWindow(layerScreen.inputText.getWindowToken(), 0);
            layerScreen.refreshHint();
            handled = true;
         }

         return handled;
      default:
         ACT_peil_aanpassen levelScreen = (ACT_peil_aanpassen)this.target;
         int levelFlag = ACT_peil_aanpassen.defaultFlag;
         Objects.requireNonNull(levelScreen);
         if (actionId == 6) {
            ((InputMethodManager)levelScreen.getSystemService("input_method")).hideSoftInputFromWindow(levelScreen.peilField.getWindowToken(), 0);
            handled = true;
         }

         return handled;
      }
   }
}
