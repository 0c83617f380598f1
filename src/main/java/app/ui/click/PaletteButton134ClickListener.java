package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 134 of the colour screen. */
public class PaletteButton134ClickListener extends PaletteButtonClickListener {
    public PaletteButton134ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
