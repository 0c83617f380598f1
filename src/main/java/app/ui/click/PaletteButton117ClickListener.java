package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 117 of the colour screen. */
public class PaletteButton117ClickListener extends PaletteButtonClickListener {
    public PaletteButton117ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
