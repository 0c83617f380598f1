package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 118 of the colour screen. */
public class PaletteButton118ClickListener extends PaletteButtonClickListener {
    public PaletteButton118ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
