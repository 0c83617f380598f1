package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 232 of the colour screen. */
public class PaletteButton232ClickListener extends PaletteButtonClickListener {
    public PaletteButton232ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
