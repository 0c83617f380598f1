package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 160 of the colour screen. */
public class PaletteButton160ClickListener extends PaletteButtonClickListener {
    public PaletteButton160ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
