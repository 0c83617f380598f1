package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 192 of the colour screen. */
public class PaletteButton192ClickListener extends PaletteButtonClickListener {
    public PaletteButton192ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
