package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 149 of the colour screen. */
public class PaletteButton149ClickListener extends PaletteButtonClickListener {
    public PaletteButton149ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
