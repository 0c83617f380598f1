package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 81 of the colour screen. */
public class PaletteButton81ClickListener extends PaletteButtonClickListener {
    public PaletteButton81ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
