package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 63 of the colour screen. */
public class PaletteButton63ClickListener extends PaletteButtonClickListener {
    public PaletteButton63ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
