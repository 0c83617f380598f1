package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 105 of the colour screen. */
public class PaletteButton105ClickListener extends PaletteButtonClickListener {
    public PaletteButton105ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
