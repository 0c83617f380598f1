package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 175 of the colour screen. */
public class PaletteButton175ClickListener extends PaletteButtonClickListener {
    public PaletteButton175ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
