package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 100 of the colour screen. */
public class PaletteButton100ClickListener extends PaletteButtonClickListener {
    public PaletteButton100ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
