package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 133 of the colour screen. */
public class PaletteButton133ClickListener extends PaletteButtonClickListener {
    public PaletteButton133ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
