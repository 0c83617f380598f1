/*
 * Handles keyboard action keys for text fields on three different activities, choosing the
 * activity by the number passed in. For kind 0 and the fallback kind, Done and Next both log an
 * event and run the activity's walk-through update. Done also hides the soft keyboard, using the
 * activity's own field to get the window token. Kind 1 only hides the keyboard on Done.
 */
package app.listeners;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import eu.zalnezo.apgloshst.ACT_blok;
import eu.zalnezo.apgloshst.ACT_localisatiebepaling;
import eu.zalnezo.apgloshst.ACT_opmerking;
import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class EditorActionListener3 implements TextView.OnEditorActionListener
{
    /**
     * 0 selects the ACT_blok branch, 1 selects the ACT_localisatiebepaling branch, and every other
     * value selects the ACT_opmerking branch.
     */
    public final int kind;
    /**
     * Stored as Object and cast when an event arrives. If the activity does not match kind, the
     * first key action fails with a ClassCastException; construction does not fail.
     */
    public final Object target;

    public EditorActionListener3(final androidx.appcompat.app.AppCompatActivity context, final int tabletnumber)
    {
        kind = tabletnumber;
        target = context;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event)
    {
        boolean handled = false;
        if (kind == 0)
        {
            ACT_blok context = (ACT_blok) target;
            if (actionId == EditorInfo.IME_ACTION_DONE)
            {
                Zalnezo_HST.logEvent("Blok: attribuutinhoud");
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(context.Dadit.getWindowToken(), 0);
                context.updateWalkThrough();
                handled = true;
            }
            else if (actionId == EditorInfo.IME_ACTION_NEXT)
            {
                Zalnezo_HST.logEvent("Blok: attribuutinhoud");
                context.updateWalkThrough();
                // Returning true consumes Next, so the framework's default move to the next field
                // does not happen.
                handled = true;
            }
        }
        else if (kind == 1)
        {
            ACT_localisatiebepaling context = (ACT_localisatiebepaling) target;
            if (actionId == EditorInfo.IME_ACTION_DONE)
            {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(context.xCoordinateField.getWindowToken(), 0);
                // Only Done is handled for this kind. Next and all other actions return false and
                // keep their default behaviour.
                handled = true;
            }
        }
        else
        {
            ACT_opmerking context = (ACT_opmerking) target;
            if (actionId == EditorInfo.IME_ACTION_DONE)
            {
                Zalnezo_HST.logEvent("Opmerking: tekst gewijzigd");
                context.updateWalkThrough();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(context.opmerkingField.getWindowToken(), 0);
                handled = true;
            }
            else if (actionId == EditorInfo.IME_ACTION_NEXT)
            {
                Zalnezo_HST.logEvent("Opmerking: tekst gewijzigd");
                context.updateWalkThrough();
                handled = true;
            }
        }
        return handled;
    }
}
