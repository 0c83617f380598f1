package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 11 of the colour screen. */
public class PaletteButton11ClickListener extends PaletteButtonClickListener {
    public PaletteButton11ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
