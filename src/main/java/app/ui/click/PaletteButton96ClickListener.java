package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 96 of the colour screen. */
public class PaletteButton96ClickListener extends PaletteButtonClickListener {
    public PaletteButton96ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
