package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 252 of the colour screen. */
public class PaletteButton252ClickListener extends PaletteButtonClickListener {
    public PaletteButton252ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
