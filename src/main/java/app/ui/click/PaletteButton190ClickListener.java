package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 190 of the colour screen. */
public class PaletteButton190ClickListener extends PaletteButtonClickListener {
    public PaletteButton190ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
