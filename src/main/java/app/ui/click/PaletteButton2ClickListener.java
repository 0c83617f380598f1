package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 2 of the colour screen. */
public class PaletteButton2ClickListener extends PaletteButtonClickListener {
    public PaletteButton2ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
