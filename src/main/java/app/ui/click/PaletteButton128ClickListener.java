package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 128 of the colour screen. */
public class PaletteButton128ClickListener extends PaletteButtonClickListener {
    public PaletteButton128ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
