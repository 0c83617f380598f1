package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 225 of the colour screen. */
public class PaletteButton225ClickListener extends PaletteButtonClickListener {
    public PaletteButton225ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
