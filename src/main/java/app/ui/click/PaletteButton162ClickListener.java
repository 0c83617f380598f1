package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 162 of the colour screen. */
public class PaletteButton162ClickListener extends PaletteButtonClickListener {
    public PaletteButton162ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
