package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 28 of the colour screen. */
public class PaletteButton28ClickListener extends PaletteButtonClickListener {
    public PaletteButton28ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
