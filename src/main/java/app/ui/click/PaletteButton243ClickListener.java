package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 243 of the colour screen. */
public class PaletteButton243ClickListener extends PaletteButtonClickListener {
    public PaletteButton243ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
