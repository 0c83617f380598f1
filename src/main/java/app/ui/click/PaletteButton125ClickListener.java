package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 125 of the colour screen. */
public class PaletteButton125ClickListener extends PaletteButtonClickListener {
    public PaletteButton125ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
