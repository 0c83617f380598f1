package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 48 of the colour screen. */
public class PaletteButton48ClickListener extends PaletteButtonClickListener {
    public PaletteButton48ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
