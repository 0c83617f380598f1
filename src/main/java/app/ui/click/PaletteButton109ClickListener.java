package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 109 of the colour screen. */
public class PaletteButton109ClickListener extends PaletteButtonClickListener {
    public PaletteButton109ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
