package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 50 of the colour screen. */
public class PaletteButton50ClickListener extends PaletteButtonClickListener {
    public PaletteButton50ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
