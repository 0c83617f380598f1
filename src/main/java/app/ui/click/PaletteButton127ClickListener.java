package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 127 of the colour screen. */
public class PaletteButton127ClickListener extends PaletteButtonClickListener {
    public PaletteButton127ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
