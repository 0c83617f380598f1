package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 123 of the colour screen. */
public class PaletteButton123ClickListener extends PaletteButtonClickListener {
    public PaletteButton123ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
