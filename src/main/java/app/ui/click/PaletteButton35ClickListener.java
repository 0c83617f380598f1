package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 35 of the colour screen. */
public class PaletteButton35ClickListener extends PaletteButtonClickListener {
    public PaletteButton35ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
