package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 112 of the colour screen. */
public class PaletteButton112ClickListener extends PaletteButtonClickListener {
    public PaletteButton112ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
