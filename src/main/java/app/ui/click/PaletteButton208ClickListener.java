package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 208 of the colour screen. */
public class PaletteButton208ClickListener extends PaletteButtonClickListener {
    public PaletteButton208ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
