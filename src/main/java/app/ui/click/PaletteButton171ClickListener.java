package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 171 of the colour screen. */
public class PaletteButton171ClickListener extends PaletteButtonClickListener {
    public PaletteButton171ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
