/*
 * Logs the click, hands the screen's launch intent back as a cancelled result, then finishes the
 * screen.
 */
package app.ui.click;

import android.app.Activity;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;
import eu.zalnezo.apgloshst.Zalnezo_HST;

/** Cancel of the colour screen: closes it without a colour. */
public final class CancelButtonClickListener implements View.OnClickListener {
    public final ACT_kleur_kiezen screen;

    public CancelButtonClickListener(ACT_kleur_kiezen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        Zalnezo_HST.logEvent("Kleur kiezen: annuleren");
        // setResult comes before finish so the cancelled result is already set when the screen
        // closes.
        screen.setResult(Activity.RESULT_CANCELED, screen.launchIntent);
        screen.finish();
    }
}
