package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 41 of the colour screen. */
public class PaletteButton41ClickListener extends PaletteButtonClickListener {
    public PaletteButton41ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
