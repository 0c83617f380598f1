package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 10 of the colour screen. */
public class PaletteButton10ClickListener extends PaletteButtonClickListener {
    public PaletteButton10ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
