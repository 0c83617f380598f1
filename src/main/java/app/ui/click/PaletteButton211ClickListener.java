package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 211 of the colour screen. */
public class PaletteButton211ClickListener extends PaletteButtonClickListener {
    public PaletteButton211ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
