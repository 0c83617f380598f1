package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 120 of the colour screen. */
public class PaletteButton120ClickListener extends PaletteButtonClickListener {
    public PaletteButton120ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
