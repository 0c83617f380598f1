package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 74 of the colour screen. */
public class PaletteButton74ClickListener extends PaletteButtonClickListener {
    public PaletteButton74ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
