package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 238 of the colour screen. */
public class PaletteButton238ClickListener extends PaletteButtonClickListener {
    public PaletteButton238ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
