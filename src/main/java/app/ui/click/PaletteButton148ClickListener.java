package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 148 of the colour screen. */
public class PaletteButton148ClickListener extends PaletteButtonClickListener {
    public PaletteButton148ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
