package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 91 of the colour screen. */
public class PaletteButton91ClickListener extends PaletteButtonClickListener {
    public PaletteButton91ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
