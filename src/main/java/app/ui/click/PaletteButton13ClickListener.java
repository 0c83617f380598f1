package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 13 of the colour screen. */
public class PaletteButton13ClickListener extends PaletteButtonClickListener {
    public PaletteButton13ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
