/*
 * Hides the soft keyboard when Done is pressed in a text field of ACT_instellingen_inlezen_shp.
 */
package app.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_shp;

public final class SoftKeyboardDoneListener
            implements TextView.OnEditorActionListener {

        public final ACT_instellingen_inlezen_shp activity;


        public SoftKeyboardDoneListener(ACT_instellingen_inlezen_shp theActivity){
            activity = theActivity;
        }

        @Override
        public final boolean onEditorAction(TextView exampleView,
                                                int actionID, KeyEvent keyEvent) {

            boolean actionHandled = false;

            // Only IME_ACTION_DONE is consumed; any other action returns false so the field's
            // default handling still runs.
            if (actionID == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager mgr = (InputMethodManager)
                        this.activity.getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                // The token comes from scaleFactorEdit, not the view that fired, so that window's
                // keyboard is hidden whichever field uses this listener.
                mgr.hideSoftInputFromWindow(
                    this.activity.scaleFactorEdit.getWindowToken(), 0);

                    actionHandled = true;

            }

            return actionHandled;
        }
    }
