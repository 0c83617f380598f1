package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 33 of the colour screen. */
public class PaletteButton33ClickListener extends PaletteButtonClickListener {
    public PaletteButton33ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
