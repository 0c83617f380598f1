package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 106 of the colour screen. */
public class PaletteButton106ClickListener extends PaletteButtonClickListener {
    public PaletteButton106ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
