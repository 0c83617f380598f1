package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 176 of the colour screen. */
public class PaletteButton176ClickListener extends PaletteButtonClickListener {
    public PaletteButton176ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
