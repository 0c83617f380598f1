package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 165 of the colour screen. */
public class PaletteButton165ClickListener extends PaletteButtonClickListener {
    public PaletteButton165ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
