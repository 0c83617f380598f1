package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 26 of the colour screen. */
public class PaletteButton26ClickListener extends PaletteButtonClickListener {
    public PaletteButton26ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
