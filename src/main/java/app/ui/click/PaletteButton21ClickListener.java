package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 21 of the colour screen. */
public class PaletteButton21ClickListener extends PaletteButtonClickListener {
    public PaletteButton21ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
