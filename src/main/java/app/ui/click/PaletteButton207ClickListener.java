package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 207 of the colour screen. */
public class PaletteButton207ClickListener extends PaletteButtonClickListener {
    public PaletteButton207ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
