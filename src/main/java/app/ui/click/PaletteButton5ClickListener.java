package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 5 of the colour screen. */
public class PaletteButton5ClickListener extends PaletteButtonClickListener {
    public PaletteButton5ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
