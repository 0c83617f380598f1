package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 1 of the colour screen. */
public class PaletteButton1ClickListener extends PaletteButtonClickListener {
    public PaletteButton1ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
