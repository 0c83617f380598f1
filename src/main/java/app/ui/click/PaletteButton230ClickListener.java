package app.ui.click;

import eu.zalnezo.apgloshst.ACT_kleur_kiezen;

/** Palette button 230 of the colour screen. */
public class PaletteButton230ClickListener extends PaletteButtonClickListener {
    public PaletteButton230ClickListener(ACT_kleur_kiezen screen) {
        super(screen);
    }
}
