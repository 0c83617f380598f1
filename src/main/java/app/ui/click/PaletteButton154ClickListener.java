package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 154 of the colour screen. */
public class PaletteButton154ClickListener extends PaletteButtonClickListener {
    public PaletteButton154ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
