package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 113 of the colour screen. */
public class PaletteButton113ClickListener extends PaletteButtonClickListener {
    public PaletteButton113ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
