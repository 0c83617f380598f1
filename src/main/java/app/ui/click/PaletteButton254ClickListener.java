package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 254 of the colour screen. */
public class PaletteButton254ClickListener extends PaletteButtonClickListener {
    public PaletteButton254ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
