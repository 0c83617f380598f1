package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 245 of the colour screen. */
public class PaletteButton245ClickListener extends PaletteButtonClickListener {
    public PaletteButton245ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
