package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 231 of the colour screen. */
public class PaletteButton231ClickListener extends PaletteButtonClickListener {
    public PaletteButton231ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
