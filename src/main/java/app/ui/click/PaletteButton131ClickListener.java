package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 131 of the colour screen. */
public class PaletteButton131ClickListener extends PaletteButtonClickListener {
    public PaletteButton131ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
