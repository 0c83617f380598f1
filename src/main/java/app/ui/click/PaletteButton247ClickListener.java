package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 247 of the colour screen. */
public class PaletteButton247ClickListener extends PaletteButtonClickListener {
    public PaletteButton247ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
