package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 130 of the colour screen. */
public class PaletteButton130ClickListener extends PaletteButtonClickListener {
    public PaletteButton130ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
