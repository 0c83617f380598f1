package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 213 of the colour screen. */
public class PaletteButton213ClickListener extends PaletteButtonClickListener {
    public PaletteButton213ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
