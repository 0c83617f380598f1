package app.ui.click;

import android.view.View;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;
import eu.zalnezo.apgloshst.Zalnezo_HST;

/** Close button of the colour screen's walk-through: ends the walk-through and frees all buttons. */
public final class CloseButtonClickListener implements View.OnClickListener {
    public final ACT_kleur_kiezen screen;

    public CloseButtonClickListener(ACT_kleur_kiezen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        Zalnezo_HST.logEvent("Kleur kiezen: walk through uit");
        screen.walkThroughFlag = "uit";
        screen.updateStep();
    }
}
