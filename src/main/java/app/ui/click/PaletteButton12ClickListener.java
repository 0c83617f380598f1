package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 12 of the colour screen. */
public class PaletteButton12ClickListener extends PaletteButtonClickListener {
    public PaletteButton12ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
