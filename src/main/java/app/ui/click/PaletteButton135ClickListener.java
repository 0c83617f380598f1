package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 135 of the colour screen. */
public class PaletteButton135ClickListener extends PaletteButtonClickListener {
    public PaletteButton135ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
