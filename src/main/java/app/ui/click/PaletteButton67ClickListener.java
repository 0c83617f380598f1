package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 67 of the colour screen. */
public class PaletteButton67ClickListener extends PaletteButtonClickListener {
    public PaletteButton67ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
