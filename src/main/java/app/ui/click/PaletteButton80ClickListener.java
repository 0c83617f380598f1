package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 80 of the colour screen. */
public class PaletteButton80ClickListener extends PaletteButtonClickListener {
    public PaletteButton80ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
