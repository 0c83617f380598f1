package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 75 of the colour screen. */
public class PaletteButton75ClickListener extends PaletteButtonClickListener {
    public PaletteButton75ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
