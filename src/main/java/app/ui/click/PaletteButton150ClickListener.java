package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 150 of the colour screen. */
public class PaletteButton150ClickListener extends PaletteButtonClickListener {
    public PaletteButton150ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
