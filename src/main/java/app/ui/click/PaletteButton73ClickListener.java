package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 73 of the colour screen. */
public class PaletteButton73ClickListener extends PaletteButtonClickListener {
    public PaletteButton73ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
