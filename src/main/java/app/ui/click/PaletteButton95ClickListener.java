package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 95 of the colour screen. */
public class PaletteButton95ClickListener extends PaletteButtonClickListener {
    public PaletteButton95ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
