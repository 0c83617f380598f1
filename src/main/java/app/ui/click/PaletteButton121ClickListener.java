package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 121 of the colour screen. */
public class PaletteButton121ClickListener extends PaletteButtonClickListener {
    public PaletteButton121ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
