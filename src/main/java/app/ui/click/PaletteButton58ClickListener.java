package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 58 of the colour screen. */
public class PaletteButton58ClickListener extends PaletteButtonClickListener {
    public PaletteButton58ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
