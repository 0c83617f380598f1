package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 62 of the colour screen. */
public class PaletteButton62ClickListener extends PaletteButtonClickListener {
    public PaletteButton62ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
