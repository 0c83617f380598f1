package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 56 of the colour screen. */
public class PaletteButton56ClickListener extends PaletteButtonClickListener {
    public PaletteButton56ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
