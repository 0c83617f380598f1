/*
 * Hides the soft keyboard when Done is pressed, using the activity's inputField for the window
 * token.
 */
package app.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_txt;

public final class SettingsEditorActionListener implements TextView.OnEditorActionListener
{
    public final ACT_instellingen_inlezen_txt activity;

    public SettingsEditorActionListener(final ACT_instellingen_inlezen_txt activityArgument)
    {
        activity = activityArgument;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event)
    {
        // Only Done is consumed. Every other action returns false, so the framework handles it as
        // usual.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.inputField.getWindowToken(), 0);
            handled = true;
        }
        return handled;
    }
}
