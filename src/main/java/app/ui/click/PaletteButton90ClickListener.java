package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 90 of the colour screen. */
public class PaletteButton90ClickListener extends PaletteButtonClickListener {
    public PaletteButton90ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
