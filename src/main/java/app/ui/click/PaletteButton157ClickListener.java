package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 157 of the colour screen. */
public class PaletteButton157ClickListener extends PaletteButtonClickListener {
    public PaletteButton157ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
