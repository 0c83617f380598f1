package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 99 of the colour screen. */
public class PaletteButton99ClickListener extends PaletteButtonClickListener {
    public PaletteButton99ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
