package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 124 of the colour screen. */
public class PaletteButton124ClickListener extends PaletteButtonClickListener {
    public PaletteButton124ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
