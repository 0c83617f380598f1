package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 72 of the colour screen. */
public class PaletteButton72ClickListener extends PaletteButtonClickListener {
    public PaletteButton72ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
