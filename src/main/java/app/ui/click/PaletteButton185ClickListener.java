package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 185 of the colour screen. */
public class PaletteButton185ClickListener extends PaletteButtonClickListener {
    public PaletteButton185ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
