package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 240 of the colour screen. */
public class PaletteButton240ClickListener extends PaletteButtonClickListener {
    public PaletteButton240ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
