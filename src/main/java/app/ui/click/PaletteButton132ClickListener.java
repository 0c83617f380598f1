package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 132 of the colour screen. */
public class PaletteButton132ClickListener extends PaletteButtonClickListener {
    public PaletteButton132ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
