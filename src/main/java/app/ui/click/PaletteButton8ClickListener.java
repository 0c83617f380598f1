package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 8 of the colour screen. */
public class PaletteButton8ClickListener extends PaletteButtonClickListener {
    public PaletteButton8ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
