package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 196 of the colour screen. */
public class PaletteButton196ClickListener extends PaletteButtonClickListener {
    public PaletteButton196ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
