package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 78 of the colour screen. */
public class PaletteButton78ClickListener extends PaletteButtonClickListener {
    public PaletteButton78ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
