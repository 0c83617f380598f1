package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 44 of the colour screen. */
public class PaletteButton44ClickListener extends PaletteButtonClickListener {
    public PaletteButton44ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
