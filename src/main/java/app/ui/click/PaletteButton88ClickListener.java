package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 88 of the colour screen. */
public class PaletteButton88ClickListener extends PaletteButtonClickListener {
    public PaletteButton88ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
