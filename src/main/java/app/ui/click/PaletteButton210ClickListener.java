package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 210 of the colour screen. */
public class PaletteButton210ClickListener extends PaletteButtonClickListener {
    public PaletteButton210ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
