package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 19 of the colour screen. */
public class PaletteButton19ClickListener extends PaletteButtonClickListener {
    public PaletteButton19ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
