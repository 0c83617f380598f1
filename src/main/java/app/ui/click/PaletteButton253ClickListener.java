package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 253 of the colour screen. */
public class PaletteButton253ClickListener extends PaletteButtonClickListener {
    public PaletteButton253ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
