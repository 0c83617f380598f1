package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 94 of the colour screen. */
public class PaletteButton94ClickListener extends PaletteButtonClickListener {
    public PaletteButton94ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
