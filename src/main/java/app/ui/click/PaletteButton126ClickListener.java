package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 126 of the colour screen. */
public class PaletteButton126ClickListener extends PaletteButtonClickListener {
    public PaletteButton126ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
