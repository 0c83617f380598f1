package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 145 of the colour screen. */
public class PaletteButton145ClickListener extends PaletteButtonClickListener {
    public PaletteButton145ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
