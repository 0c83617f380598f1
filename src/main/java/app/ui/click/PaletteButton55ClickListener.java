package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 55 of the colour screen. */
public class PaletteButton55ClickListener extends PaletteButtonClickListener {
    public PaletteButton55ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
