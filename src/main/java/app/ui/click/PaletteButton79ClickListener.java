package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 79 of the colour screen. */
public class PaletteButton79ClickListener extends PaletteButtonClickListener {
    public PaletteButton79ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
