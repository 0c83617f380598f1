package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 215 of the colour screen. */
public class PaletteButton215ClickListener extends PaletteButtonClickListener {
    public PaletteButton215ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
