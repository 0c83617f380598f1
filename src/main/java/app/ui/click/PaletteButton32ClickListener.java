package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 32 of the colour screen. */
public class PaletteButton32ClickListener extends PaletteButtonClickListener {
    public PaletteButton32ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
