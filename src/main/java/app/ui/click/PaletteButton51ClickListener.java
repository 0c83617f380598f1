package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 51 of the colour screen. */
public class PaletteButton51ClickListener extends PaletteButtonClickListener {
    public PaletteButton51ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
