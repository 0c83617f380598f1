package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 17 of the colour screen. */
public class PaletteButton17ClickListener extends PaletteButtonClickListener {
    public PaletteButton17ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
