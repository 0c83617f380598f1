package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 31 of the colour screen. */
public class PaletteButton31ClickListener extends PaletteButtonClickListener {
    public PaletteButton31ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
