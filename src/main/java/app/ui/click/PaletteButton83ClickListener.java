package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 83 of the colour screen. */
public class PaletteButton83ClickListener extends PaletteButtonClickListener {
    public PaletteButton83ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
