package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 40 of the colour screen. */
public class PaletteButton40ClickListener extends PaletteButtonClickListener {
    public PaletteButton40ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
