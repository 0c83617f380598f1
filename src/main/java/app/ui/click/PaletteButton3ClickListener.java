package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 3 of the colour screen. */
public class PaletteButton3ClickListener extends PaletteButtonClickListener {
    public PaletteButton3ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
