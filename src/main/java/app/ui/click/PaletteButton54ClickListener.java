package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 54 of the colour screen. */
public class PaletteButton54ClickListener extends PaletteButtonClickListener {
    public PaletteButton54ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
