package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 187 of the colour screen. */
public class PaletteButton187ClickListener extends PaletteButtonClickListener {
    public PaletteButton187ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
