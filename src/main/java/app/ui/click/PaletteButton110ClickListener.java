package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 110 of the colour screen. */
public class PaletteButton110ClickListener extends PaletteButtonClickListener {
    public PaletteButton110ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
