package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 209 of the colour screen. */
public class PaletteButton209ClickListener extends PaletteButtonClickListener {
    public PaletteButton209ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
