package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 222 of the colour screen. */
public class PaletteButton222ClickListener extends PaletteButtonClickListener {
    public PaletteButton222ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
