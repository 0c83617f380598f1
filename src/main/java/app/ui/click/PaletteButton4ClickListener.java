package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 4 of the colour screen. */
public class PaletteButton4ClickListener extends PaletteButtonClickListener {
    public PaletteButton4ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
