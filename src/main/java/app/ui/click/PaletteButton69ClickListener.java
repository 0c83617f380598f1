package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 69 of the colour screen. */
public class PaletteButton69ClickListener extends PaletteButtonClickListener {
    public PaletteButton69ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
