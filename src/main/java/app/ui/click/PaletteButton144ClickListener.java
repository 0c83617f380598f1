package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 144 of the colour screen. */
public class PaletteButton144ClickListener extends PaletteButtonClickListener {
    public PaletteButton144ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
