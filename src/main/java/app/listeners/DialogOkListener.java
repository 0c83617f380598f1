/*
 * Dialog click handler whose behaviour is picked by the action code given at construction. Action
 * 0 treats the target as the settings screen, applies its settings and closes it. Any other code
 * treats the target as a BuyCoinsListener and sets its outer screen's credits to "0".
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.Zalnezo_HST;

import java.io.BufferedReader;

public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * The target's type must match the action code, or the cast in onClick throws
     * ClassCastException.
     */
    public DialogOkListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                ACT_instellingen act_instellingen = (ACT_instellingen) this.target;
                BufferedReader bufferedReader = ACT_instellingen.reader;
                act_instellingen.applySettings(true);
                act_instellingen.closeSettings();
                break;
            default:
                ((Zalnezo_HST.BuyCoinsListener) this.target).outer.updateCredits("0");
                break;
        }
    }
}
