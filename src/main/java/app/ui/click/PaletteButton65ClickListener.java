package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 65 of the colour screen. */
public class PaletteButton65ClickListener extends PaletteButtonClickListener {
    public PaletteButton65ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
