package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 86 of the colour screen. */
public class PaletteButton86ClickListener extends PaletteButtonClickListener {
    public PaletteButton86ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
