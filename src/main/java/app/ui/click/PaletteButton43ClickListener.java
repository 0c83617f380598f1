package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 43 of the colour screen. */
public class PaletteButton43ClickListener extends PaletteButtonClickListener {
    public PaletteButton43ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
