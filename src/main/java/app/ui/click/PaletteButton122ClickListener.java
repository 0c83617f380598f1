package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 122 of the colour screen. */
public class PaletteButton122ClickListener extends PaletteButtonClickListener {
    public PaletteButton122ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
