package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 183 of the colour screen. */
public class PaletteButton183ClickListener extends PaletteButtonClickListener {
    public PaletteButton183ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
