package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 14 of the colour screen. */
public class PaletteButton14ClickListener extends PaletteButtonClickListener {
    public PaletteButton14ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
