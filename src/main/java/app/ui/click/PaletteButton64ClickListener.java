package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 64 of the colour screen. */
public class PaletteButton64ClickListener extends PaletteButtonClickListener {
    public PaletteButton64ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
