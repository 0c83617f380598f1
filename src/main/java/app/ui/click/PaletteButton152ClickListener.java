package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 152 of the colour screen. */
public class PaletteButton152ClickListener extends PaletteButtonClickListener {
    public PaletteButton152ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
