package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 235 of the colour screen. */
public class PaletteButton235ClickListener extends PaletteButtonClickListener {
    public PaletteButton235ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
