package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 114 of the colour screen. */
public class PaletteButton114ClickListener extends PaletteButtonClickListener {
    public PaletteButton114ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
