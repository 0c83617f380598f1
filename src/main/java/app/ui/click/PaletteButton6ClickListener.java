package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 6 of the colour screen. */
public class PaletteButton6ClickListener extends PaletteButtonClickListener {
    public PaletteButton6ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
