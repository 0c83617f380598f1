package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 193 of the colour screen. */
public class PaletteButton193ClickListener extends PaletteButtonClickListener {
    public PaletteButton193ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
