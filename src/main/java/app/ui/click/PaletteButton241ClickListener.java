package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 241 of the colour screen. */
public class PaletteButton241ClickListener extends PaletteButtonClickListener {
    public PaletteButton241ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
