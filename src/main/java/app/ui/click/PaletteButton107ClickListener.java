package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 107 of the colour screen. */
public class PaletteButton107ClickListener extends PaletteButtonClickListener {
    public PaletteButton107ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
