package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 108 of the colour screen. */
public class PaletteButton108ClickListener extends PaletteButtonClickListener {
    public PaletteButton108ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
