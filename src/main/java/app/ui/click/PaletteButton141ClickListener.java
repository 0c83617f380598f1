package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 141 of the colour screen. */
public class PaletteButton141ClickListener extends PaletteButtonClickListener {
    public PaletteButton141ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
