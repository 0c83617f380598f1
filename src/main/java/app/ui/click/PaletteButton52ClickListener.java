package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 52 of the colour screen. */
public class PaletteButton52ClickListener extends PaletteButtonClickListener {
    public PaletteButton52ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
