package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 42 of the colour screen. */
public class PaletteButton42ClickListener extends PaletteButtonClickListener {
    public PaletteButton42ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
