package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 153 of the colour screen. */
public class PaletteButton153ClickListener extends PaletteButtonClickListener {
    public PaletteButton153ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
