package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 223 of the colour screen. */
public class PaletteButton223ClickListener extends PaletteButtonClickListener {
    public PaletteButton223ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
