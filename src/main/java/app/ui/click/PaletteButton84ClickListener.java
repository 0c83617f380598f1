package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 84 of the colour screen. */
public class PaletteButton84ClickListener extends PaletteButtonClickListener {
    public PaletteButton84ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
