package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 218 of the colour screen. */
public class PaletteButton218ClickListener extends PaletteButtonClickListener {
    public PaletteButton218ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
