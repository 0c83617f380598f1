package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 195 of the colour screen. */
public class PaletteButton195ClickListener extends PaletteButtonClickListener {
    public PaletteButton195ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
