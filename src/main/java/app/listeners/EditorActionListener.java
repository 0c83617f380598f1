/*
 * Hides the soft keyboard when the Done action comes from an editor in one of three activities,
 * picked by kind: 0, 1, or any other value.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import eu.zalnezo.apgloshst.ACT_attribuut_maken;
import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_csv2;
import eu.zalnezo.apgloshst.ACT_registreer;

public final class EditorActionListener implements TextView.OnEditorActionListener {

	public final int kind;
	public final Object owner;
	public EditorActionListener(androidx.appcompat.app.AppCompatActivity owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final boolean onEditorAction(TextView textView,int action, KeyEvent keyEvent) {
		switch(kind){
			case 0:
				// The owner must be the class matching kind, or the cast throws
				// ClassCastException.
				ACT_attribuut_maken attributeActivity = (ACT_attribuut_maken)this.owner;
				// Action 6 is EditorInfo.IME_ACTION_DONE. Returning true consumes it; any other
				// action returns false, so the editor's default handling runs.
				if (action == 6) {
					// "input_method" is the Context.INPUT_METHOD_SERVICE name. Hiding needs only a
					// window token from a view in the activity.
					InputMethodManager imm = (InputMethodManager)attributeActivity.getSystemService("input_method");
					imm.hideSoftInputFromWindow(attributeActivity.lengthField.getWindowToken(), 0);
					return true;
				}

				return false;
			case 1:
				ACT_instellingen_inlezen_csv2 csvActivity = (ACT_instellingen_inlezen_csv2)this.owner;
				if (action == 6) {
					InputMethodManager imm = (InputMethodManager)csvActivity.getSystemService("input_method");
					imm.hideSoftInputFromWindow(csvActivity.scaleEdit.getWindowToken(), 0);
					return true;
				}

				return false;
			default:
				ACT_registreer registerActivity = (ACT_registreer)this.owner;
				if (action == 6) {

					InputMethodManager imm = (InputMethodManager)registerActivity.getSystemService("input_method");
					imm.hideSoftInputFromWindow(registerActivity.emailField.getWindowToken(), 0);
					return true;
				}

				return false;
		}

	}
}
