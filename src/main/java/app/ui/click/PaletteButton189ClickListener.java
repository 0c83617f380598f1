package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 189 of the colour screen. */
public class PaletteButton189ClickListener extends PaletteButtonClickListener {
    public PaletteButton189ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
