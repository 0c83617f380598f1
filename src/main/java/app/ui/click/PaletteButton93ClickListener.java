package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 93 of the colour screen. */
public class PaletteButton93ClickListener extends PaletteButtonClickListener {
    public PaletteButton93ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
