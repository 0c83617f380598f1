package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 155 of the colour screen. */
public class PaletteButton155ClickListener extends PaletteButtonClickListener {
    public PaletteButton155ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
