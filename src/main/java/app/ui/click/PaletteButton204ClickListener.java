package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 204 of the colour screen. */
public class PaletteButton204ClickListener extends PaletteButtonClickListener {
    public PaletteButton204ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
