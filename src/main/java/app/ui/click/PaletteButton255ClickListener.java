package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 255 of the colour screen. */
public class PaletteButton255ClickListener extends PaletteButtonClickListener {
    public PaletteButton255ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
