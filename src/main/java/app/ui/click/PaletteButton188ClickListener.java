package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 188 of the colour screen. */
public class PaletteButton188ClickListener extends PaletteButtonClickListener {
    public PaletteButton188ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
