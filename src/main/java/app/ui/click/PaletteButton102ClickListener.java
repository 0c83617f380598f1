package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 102 of the colour screen. */
public class PaletteButton102ClickListener extends PaletteButtonClickListener {
    public PaletteButton102ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
