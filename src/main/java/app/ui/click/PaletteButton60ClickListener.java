package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 60 of the colour screen. */
public class PaletteButton60ClickListener extends PaletteButtonClickListener {
    public PaletteButton60ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
