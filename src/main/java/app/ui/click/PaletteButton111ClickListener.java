package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 111 of the colour screen. */
public class PaletteButton111ClickListener extends PaletteButtonClickListener {
    public PaletteButton111ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
