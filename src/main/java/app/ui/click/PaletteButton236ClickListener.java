package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 236 of the colour screen. */
public class PaletteButton236ClickListener extends PaletteButtonClickListener {
    public PaletteButton236ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
