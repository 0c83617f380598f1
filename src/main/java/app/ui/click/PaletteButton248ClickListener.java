package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 248 of the colour screen. */
public class PaletteButton248ClickListener extends PaletteButtonClickListener {
    public PaletteButton248ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
