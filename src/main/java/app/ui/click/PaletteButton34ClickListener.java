package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 34 of the colour screen. */
public class PaletteButton34ClickListener extends PaletteButtonClickListener {
    public PaletteButton34ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
