package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 119 of the colour screen. */
public class PaletteButton119ClickListener extends PaletteButtonClickListener {
    public PaletteButton119ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
