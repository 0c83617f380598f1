package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 16 of the colour screen. */
public class PaletteButton16ClickListener extends PaletteButtonClickListener {
    public PaletteButton16ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
