package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 59 of the colour screen. */
public class PaletteButton59ClickListener extends PaletteButtonClickListener {
    public PaletteButton59ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
