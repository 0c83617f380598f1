package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 101 of the colour screen. */
public class PaletteButton101ClickListener extends PaletteButtonClickListener {
    public PaletteButton101ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
