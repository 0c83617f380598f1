package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 198 of the colour screen. */
public class PaletteButton198ClickListener extends PaletteButtonClickListener {
    public PaletteButton198ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
