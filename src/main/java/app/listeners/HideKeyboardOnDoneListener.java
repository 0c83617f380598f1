/*
 * The window token always comes from inputField, whichever TextView hO raised the action. Any
 * field in that activity's window that uses this listener therefore closes the keyboard in the
 * same way.
 */
package app.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Hides the soft keyboard of Zalnezo_HST.inputField when the "Done" action is used
 * and consumes that action.
 */
public final class HideKeyboardOnDoneListener implements TextView.OnEditorActionListener{
	public final Zalnezo_HST activity;
	@Override
    public boolean onEditorAction(TextView hO, int id, KeyEvent event) {
        Zalnezo_HST apgloshst = this.activity;
		String sm = Zalnezo_HST.TAG;
        if (id == EditorInfo.IME_ACTION_DONE) {
            ((InputMethodManager) apgloshst.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(apgloshst.inputField.getWindowToken(), 0);
			return true;
        } else {
            // False lets actions other than done, such as next, keep their default behavior.
            return false;
        }
    }

	public HideKeyboardOnDoneListener(Zalnezo_HST activity) {
		this.activity = activity;
	}
}
