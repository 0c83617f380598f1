package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 186 of the colour screen. */
public class PaletteButton186ClickListener extends PaletteButtonClickListener {
    public PaletteButton186ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
