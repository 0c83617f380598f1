package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 143 of the colour screen. */
public class PaletteButton143ClickListener extends PaletteButtonClickListener {
    public PaletteButton143ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
