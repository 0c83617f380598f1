package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 47 of the colour screen. */
public class PaletteButton47ClickListener extends PaletteButtonClickListener {
    public PaletteButton47ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
