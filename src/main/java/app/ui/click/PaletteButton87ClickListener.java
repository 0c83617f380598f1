package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 87 of the colour screen. */
public class PaletteButton87ClickListener extends PaletteButtonClickListener {
    public PaletteButton87ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
