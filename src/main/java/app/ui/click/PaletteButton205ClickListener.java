package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 205 of the colour screen. */
public class PaletteButton205ClickListener extends PaletteButtonClickListener {
    public PaletteButton205ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
