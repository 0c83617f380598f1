package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 115 of the colour screen. */
public class PaletteButton115ClickListener extends PaletteButtonClickListener {
    public PaletteButton115ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
