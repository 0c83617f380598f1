package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 147 of the colour screen. */
public class PaletteButton147ClickListener extends PaletteButtonClickListener {
    public PaletteButton147ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
