package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 226 of the colour screen. */
public class PaletteButton226ClickListener extends PaletteButtonClickListener {
    public PaletteButton226ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
